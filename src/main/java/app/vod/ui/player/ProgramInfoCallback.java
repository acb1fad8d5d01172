/*
 * The detail page's programme info reply: parsed into ContentInfo, then the page fills in
 * (MSG_PROGRAM_INFO); a reply without data, like a failed request, hides the loading animation and
 * shows a message (MSG_LOAD_FAILED): "Err: 501", or the failure's.
 */
package app.vod.ui.player;

import android.os.Message;

import com.calvemex.android.player.BaseVideoViewActivity;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.entity.ContentInfo;

import app.dns.AppConfig;
import app.dns.ServerRequests;

public class ProgramInfoCallback implements ServerRequests.RequestCallback {
    public final BaseVideoViewActivity activity;
    public final String sid;

    public ProgramInfoCallback(BaseVideoViewActivity activity, String sid) {
        this.activity = activity;
        this.sid = sid;
    }

    @Override
    public void onSuccess(String response) {
        ContentInfo info;
        try {
            info = new Gson().fromJson(response, ContentInfo.class);
        } catch (Exception e) {
            info = null;
        }
        if (info == null || info.getData() == null) {
            AppConfig.logStep("step:no program info sid=" + sid);
            activity.handler.sendMessage(activity.handler.obtainMessage(BaseVideoViewActivity.MSG_LOAD_FAILED, "Err: 501"));
            return;
        }
        activity.contentInfo = info;
        activity.handler.sendEmptyMessage(BaseVideoViewActivity.MSG_PROGRAM_INFO);
    }

    @Override
    public void onFailure(String error) {
        Message msg = activity.handler.obtainMessage(BaseVideoViewActivity.MSG_LOAD_FAILED, error);
        activity.handler.sendMessage(msg);
    }
}
