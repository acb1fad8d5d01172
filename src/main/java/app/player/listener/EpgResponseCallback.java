/*
 * Handles one EPG program response for channelId. It passes the response to callLoadEpgCache only
 * while the list layout is visible and the activity's EPG index still equals the index this
 * request was made for. Otherwise the response is dropped.
 */
package app.player.listener;

import android.view.View;

import com.live.palyer.MyPlayerActivity;

import app.dns.AppConfig;
import app.dns.ServerRequests;

/**
 * EPG节目单请求回调
 */
public class EpgResponseCallback implements ServerRequests.RequestCallback {

    private final MyPlayerActivity activity;
    private final int requestIndex;
    private final String channelId;

    public EpgResponseCallback(MyPlayerActivity activity, int requestIndex, String channelId) {
        this.activity = activity;
        this.requestIndex = requestIndex;
        this.channelId = channelId;
    }

    @Override
    public void onSuccess(String strMsg) {
        try {
            if (activity.isFinishing()) {
                return;
            }

            AppConfig.logStep("step:" + (MyPlayerActivity.getListLayout(activity).getVisibility() != View.VISIBLE)
                    + "," + requestIndex + "," + MyPlayerActivity.getEpgIndex(activity));

            // Any visibility other than VISIBLE drops the response.
            if (MyPlayerActivity.getListLayout(activity).getVisibility() != View.VISIBLE) {
                return;
            }
            // Choosing another date changes the EPG index, so an answer to an older request cannot
            // overwrite the newer one.
            if (requestIndex != MyPlayerActivity.getEpgIndex(activity)) {
                return;
            }

            MyPlayerActivity.callLoadEpgCache(activity, strMsg, channelId);
        } catch (Exception e) {
            AppConfig.logStep("step:EPG Json Exception " + e.getMessage());
        }
    }

    @Override
    public void onFailure(String strMsg) {
        // 失败时不执行任何操作
    }
}
