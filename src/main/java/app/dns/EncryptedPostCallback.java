/*
 * Result of ServerRequests.postEncrypted. A failure without the cached-IP Dns is sent once more
 * with it (useHostIps true); the JSON reply reaches the RequestCallback on the main thread.
 */
package app.dns;

import app.concurrent.TaskExecutor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class EncryptedPostCallback implements Callback {
    /**
     * false on the first send and true on the retry, so one request makes at most two attempts.
     */
    public final boolean useHostIps;
    public final ServerRequests.RequestCallback callback;
    public final String url;
    public final String encryptKey;
    public final String realPath;

    public EncryptedPostCallback(boolean useHostIps, ServerRequests.RequestCallback callback, String url, String encryptKey, String realPath) {
        this.useHostIps = useHostIps;
        this.callback = callback;
        this.url = url;
        this.encryptKey = encryptKey;
        this.realPath = realPath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AppConfig.logStep("step:NPost fail " + url + " " + e.getMessage());
        if (!useHostIps) {
            // Sends again with the same key, path and callback; postEncrypted builds the URL
            // itself.
            ServerRequests.postEncrypted(true, encryptKey, realPath, callback);
        } else {
            // The final failure is delivered on the main thread with the IOException's message.
            TaskExecutor.mainThread().execute(() -> callback.onFailure(e.getMessage()));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read in full, and the status kept, before close releases the response.
        String body = response.body().string();
        int code = response.code();
        response.close();
        TaskExecutor.mainThread().execute(() -> {
            // Only I/O failures are retried. An HTTP error such as 404 goes straight to onFailure
            // as "Code:404".
            if (code >= 200 && code < 300) {
                callback.onSuccess(body);
            } else {
                callback.onFailure("Code:" + code);
            }
        });
    }
}
