/*
 * The app's AES helper: AES/ECB/PKCS5Padding with a 16-byte key given as text, over Base64 text.
 * decrypt returns "" when the text or the key does not fit.
 */
package app.auth.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static byte[] crypt(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    public static String decrypt(String data, String key) {
        try {
            byte[] plain = crypt(Cipher.DECRYPT_MODE, key.getBytes(StandardCharsets.UTF_8), Base64.decode(data.trim(), Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
