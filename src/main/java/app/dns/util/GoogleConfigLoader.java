/*
 * Fetches the config file from Google Drive (AppConfig.googleConfigUrl, or its retry address).
 */
package app.dns.util;

import app.concurrent.TaskExecutor;
import app.dns.AppConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every outcome, network error or HTTP reply, reaches the caller on the main thread.
 */
public class GoogleConfigLoader {

    public interface Callback {
        void onError(Exception e);

        void onSuccess(String content);
    }

    /**
     * isRetry only chooses between the two configured addresses. The call runs asynchronously on
     * the given client and returns at once.
     */
    public static void load(OkHttpClient client, boolean isRetry, Callback callback) {
        String url = isRetry ? AppConfig.googleConfigUrlRetry : AppConfig.googleConfigUrl;
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection or a timeout are handed to onError
                // unchanged.
                TaskExecutor.mainThread().execute(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body and status code are read on OkHttp's thread and before close, because
                // the body can't be read once the response is closed.
                String body = response.body().string();
                int code = response.code();
                response.close();
                TaskExecutor.mainThread().execute(() -> {
                    // Only exactly 200 counts as success. A 204 or a 3xx that reaches here goes to
                    // onError as "HTTP 204" and the like, and its body is dropped.
                    if (code == 200) {
                        callback.onSuccess(body);
                    } else {
                        callback.onError(new IOException("HTTP " + code));
                    }
                });
            }
        });
    }
}
