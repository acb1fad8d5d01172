/*
 * An OkGo string callback for the config-server request. A successful reply is parsed with the
 * local-AI stage as its next step. An error or an unsuccessful status falls back to
 * triggerLocalAi.
 */
package app.startup;

import com.calvemex.android.activity.IndexActivity;

import app.dns.AppConfig;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class ConfigServerCallback extends StringCallback {

    public final IndexActivity activity;

    public ConfigServerCallback(IndexActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // The base handler runs first, then the fallback. Logging is guarded because e may be null
        // here.
        super.onError(call, response, e);
        IndexActivity.triggerLocalAi(activity);
        if (e != null) {
            AppConfig.logStep("step:Config Server onError " + e.getMessage());
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response) {
        AppConfig.logStep("step:Config Server end " + result);
        if (response.isSuccessful()) {
            // The result string is parsed only when the HTTP status reports success.
            IndexActivity.triggerParseAi(activity, result, IndexActivity.getStageLocalAi(activity));
        } else {
            IndexActivity.triggerLocalAi(activity);
        }
        response.close();
    }
}
