/*
 * Passes the outcome of a filter request on the second-level screen to the activity's handler, and
 * clears its loading-more flag in both cases. A success sets the filter type to 2 and forwards the
 * response JSON as msgVodLoaded; a failure forwards the error text as msgToast.
 */
package app.newhome.callback;

import android.text.TextUtils;

import com.calvemex.android.newhome.NewSecondStarActivity;

import app.dns.AppConfig;
import app.dns.ServerRequests;

/** 筛选请求回调 */
public class SecondFilterCallback implements ServerRequests.RequestCallback {

    public final NewSecondStarActivity activity;

    public SecondFilterCallback(NewSecondStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        AppConfig.logStep("step:filter onFailure " + message);

        android.os.Message msg = NewSecondStarActivity.getHandler(activity).obtainMessage();
        msg.what = activity.msgToast;
        // A null or empty error message is sent as an empty string.
        msg.obj = TextUtils.isEmpty(message) ? "" : message;
        NewSecondStarActivity.getHandler(activity).sendMessage(msg);

        NewSecondStarActivity.updateLoadingMore(activity, false);
    }

    @Override
    public void onSuccess(String jsonStr) {
        NewSecondStarActivity.updateFilterType(activity, 2);
        android.os.Message msg = NewSecondStarActivity.getHandler(activity).obtainMessage();
        msg.what = activity.msgVodLoaded;
        msg.obj = jsonStr;
        NewSecondStarActivity.getHandler(activity).sendMessage(msg);

        NewSecondStarActivity.updateLoadingMore(activity, false);
    }
}
