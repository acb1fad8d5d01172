/*
 * Hands the live list of ServerRequests.fetchLiveList to its RequestCallback. A failure on the primary
 * base URL is asked again on the aws one; a failure there reaches onFailure.
 */
package app.dns;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class LiveListCallback extends StringCallback {
    public final ServerRequests.RequestCallback callback;
    public final boolean isAws;
    public final String pId;

    public LiveListCallback(ServerRequests.RequestCallback callback, boolean isAws, String pId) {
        this.callback = callback;
        this.isAws = isAws;
        this.pId = pId;
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        callback.onSuccess(body);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        if (!isAws) {
            ServerRequests.fetchLiveList(pId, true, callback);
        } else {
            callback.onFailure(e.getMessage());
        }
    }
}
