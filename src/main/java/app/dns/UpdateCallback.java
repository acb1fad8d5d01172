/*
 * Hands the upgrade reply of ServerRequests.checkUpdate to its RequestCallback on the main thread:
 * the body on a 2xx answer, the error otherwise.
 */
package app.dns;

import app.concurrent.TaskExecutor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UpdateCallback implements Callback {
    public final ServerRequests.RequestCallback callback;

    public UpdateCallback(ServerRequests.RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        TaskExecutor.mainThread().execute(() -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        boolean ok = response.isSuccessful();
        response.close();
        TaskExecutor.mainThread().execute(() -> {
            if (ok) {
                callback.onSuccess(body);
            } else {
                callback.onFailure("Code:" + response.code());
            }
        });
    }
}
