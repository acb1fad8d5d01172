/*
 * Stand-in for the P2P SDK's SuperDownloadManager (cn.dolit.utils.common): downloads a url to a
 * file on a thread, reporting (total bytes, bytes done, percent, KB/s) as it goes.
 */
package cn.dolit.utils.common;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Streams a URL into a file on a new thread, calling onProgress after each chunk and onFinish at
 * the end, after a failure too.
 */
public abstract class SuperDownloadManager {
    protected final Context context;

    public SuperDownloadManager(Context context) {
        this.context = context;
    }

    public abstract void onFinish(String path);

    public abstract void onProgress(long total, long done, float progress, float speed);

    public void download(String url, String path) {
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                long total = c.getContentLengthLong();
                long start = System.nanoTime(), done = 0;
                byte[] buf = new byte[16384];
                try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(path)) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        float secs = Math.max((System.nanoTime() - start) / 1e9f, 1e-3f);
                        onProgress(total, done, total > 0 ? done * 100f / total : 0f, done / 1024f / secs);
                    }
                }
                onFinish(path);
            } catch (Exception e) {
                Debuger.printfError("SuperDownloadManager", String.valueOf(e));
                onFinish(path);
            }
        }).start();
    }
}
