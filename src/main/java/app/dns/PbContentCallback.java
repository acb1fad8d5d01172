/*
 * Hands the programme list of ServerRequests.fetchRightData to its RequestCallback. A failure on
 * the primary base URL is asked again on the aws one; a failure there reaches onFailure.
 */
package app.dns;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class PbContentCallback extends StringCallback {
    public final ServerRequests.RequestCallback callback;
    public final boolean isAws;
    public final String pId;
    public final String date;

    public PbContentCallback(ServerRequests.RequestCallback callback, boolean isAws, String pId, String date) {
        this.callback = callback;
        this.isAws = isAws;
        this.pId = pId;
        this.date = date;
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        callback.onSuccess(body);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        if (!isAws) {
            ServerRequests.fetchRightData(true, callback, pId, date);
        } else {
            callback.onFailure(e.getMessage());
        }
    }
}
