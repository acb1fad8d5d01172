/*
 * Downloads an update APK, checks its MD5, and starts the system installer for it, handing it over
 * as a content Uri of the app's FileProvider.
 */
package app.dns.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An instance holds only the context and the path of an APK that download has already saved and
 * checked.
 */
public class ApkInstaller {
    private final Context context;
    private final String path;

    public ApkInstaller(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /** Saves the APK under the cache dir; a wrong MD5 deletes it and throws. */
    public static String download(Context context, String url, String md5) throws Exception {
        // The name update.apk is fixed, so each download overwrites the previous one. It goes in
        // the external cache dir when the device has one, otherwise in the internal cache dir.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "update.apk");
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // Try-with-resources closes the response, the body stream and the file on every path,
        // including the HTTP error thrown just below.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
             InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            // A non-2xx answer throws before any byte is written or hashed.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            byte[] buf = new byte[8192];
            // Each chunk is written and then fed to the digest, so the hash covers exactly the
            // bytes on disk. The loop ends when read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                digest.update(buf, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte becomes two lowercase hex digits, so a byte of 0x0A gives "0a" and the
            // full MD5 gives 32 characters.
            hex.append(String.format("%02x", b));
        }
        // A null or empty md5 skips the check entirely. Otherwise the comparison ignores case, so
        // an uppercase expected value also matches.
        if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(hex.toString())) {
            file.delete();
            throw new IOException("md5 mismatch");
        }
        return file.getPath();
    }

    public void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", and it must match the provider
        // declared for the app. Otherwise getUriForFile throws.
        Uri apk = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer. The read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
