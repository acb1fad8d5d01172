/*
 * Hands a data file's reply to its RequestCallback. A failure on the primary base URL is asked
 * again on the aws one (retryOnAws); a failure there reaches onFailure.
 */
package app.dns;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AwsFallbackCallback extends StringCallback {
    public final ServerRequests.RequestCallback callback;
    public final boolean isAws;

    protected AwsFallbackCallback(ServerRequests.RequestCallback callback, boolean isAws) {
        this.callback = callback;
        this.isAws = isAws;
    }

    protected abstract void retryOnAws();

    @Override
    public void onSuccess(String body, Call call, Response response) {
        callback.onSuccess(body);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        if (!isAws) {
            retryOnAws();
        } else {
            callback.onFailure(e.getMessage());
        }
    }
}
