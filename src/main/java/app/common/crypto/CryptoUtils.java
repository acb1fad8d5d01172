/*
 * Decrypts the host-to-IP domain list: AES over Base64 text, with a key of any length made into
 * 16 bytes by the middle of its MD5 hash (as the second-level pages derive theirs).
 */
package app.common.crypto;

import app.auth.net.AesDecryptor;
import app.auth.net.HashUtils;

public class CryptoUtils {
    public static String decrypt(String data, String key) {
        return AesDecryptor.decrypt(data, HashUtils.hash(key).substring(8, 24));
    }
}
