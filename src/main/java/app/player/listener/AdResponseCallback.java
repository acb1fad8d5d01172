/*
 * Searches the ad response for entries with apptype 2 and type 2. It posts each match to the
 * activity's UI handler as message 51, with the entry as obj. An empty response, a finishing
 * activity, or a null or empty data list sends nothing, and failures are only logged.
 */
package app.player.listener;

import android.os.Message;
import android.text.TextUtils;

import com.live.palyer.MyPlayerActivity;
import com.live.palyer.model.AdMode;

import app.dns.AppConfig;
import app.dns.ServerRequests;

import com.google.gson.Gson;

/**
 * 广告请求回调
 */
public class AdResponseCallback implements ServerRequests.RequestCallback {

    private final MyPlayerActivity activity;

    public AdResponseCallback(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String strMsg) {
        AppConfig.logStep("getAd failed strMsg ---- " + strMsg);
    }

    @Override
    public void onSuccess(String response) {
        AppConfig.logStep("getAd===" + response);
        if (activity.isFinishing()) {
            return;
        }

        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            AdMode mode = gson.fromJson(response, new AdModeTypeToken(this).getType());
            if (mode != null && mode.getData() != null && mode.getData().size() > 0) {
                for (int idx = 0; idx < mode.getData().size(); ++idx) {
                    AdMode.DataBean item = (AdMode.DataBean) mode.getData().get(idx);
                    // Each matching entry gets its own message, so several matches produce several
                    // messages in list order.
                    if (item.getApptype() == 2 && item.getType() == 2) {
                        // obtainMessage takes a pooled Message already targeted at the UI handler.
                        Message msg = MyPlayerActivity.getUiHandler(activity).obtainMessage();
                        msg.obj = item;
                        msg.what = 51;
                        MyPlayerActivity.getUiHandler(activity).sendMessage(msg);
                    }
                }
            }
        }
    }
}
