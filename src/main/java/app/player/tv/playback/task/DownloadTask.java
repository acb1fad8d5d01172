/*
 * Downloads a url into dir/fileName on a background thread, then reports on the main thread.
 */
package app.player.tv.playback.task;

import android.content.Context;

import app.concurrent.TaskExecutor;
import app.player.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {
    private final Context context;
    private final DownloadCallback callback;

    public DownloadTask(Context context, DownloadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void execute(String url, String dirPath, String fileName) {
        TaskExecutor.getInstance().execute(() -> {
            File out = new File(dirPath, fileName);
            // The body is written to a .part file first, so the final name appears only once the
            // whole download is on disk.
            File part = new File(dirPath, fileName + ".part");
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A status outside 2xx is raised as an exception so it takes the same failure path
                // as network errors, e.g. a 404 is reported as "HTTP 404".
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                try (InputStream in = response.body().byteStream(); FileOutputStream os = new FileOutputStream(part)) {
                    in.transferTo(os);
                }
                // renameTo signals failure by returning false, not by throwing, so a failed rename
                // is raised here to reach the cleanup and the failure callback.
                if (!part.renameTo(out)) throw new java.io.IOException("rename " + out);
                TaskExecutor.mainThread().execute(() -> callback.onTorrentReady(out.getAbsolutePath()));
            } catch (Exception e) {
                // Removes any partial file. Both callbacks run on the main thread, and a missing
                // exception message is reported as the text "null".
                part.delete();
                TaskExecutor.mainThread().execute(() -> callback.onDownloadFailed(String.valueOf(e.getMessage())));
            }
        });
    }
}
