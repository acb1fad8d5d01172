/*
 * Adapts the OkGo callback of NetApi.requestAd to a RequestCallback.
 */
package app.dns;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Bridges OkGo's string callback to the app's RequestCallback, so callers of NetApi.requestAd can
 * use the same success and failure pair as the other server calls.
 */
public class ResultForwarder extends StringCallback {
    public final ServerRequests.RequestCallback callback;

    public ResultForwarder(ServerRequests.RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        // The reply body goes through unchanged, with no status check and no parsing.
        callback.onSuccess(body);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Only the exception's message is passed on, so any failure arrives as text, and that text
        // can be null.
        callback.onFailure(e.getMessage());
    }
}
