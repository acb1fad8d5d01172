package app.startup;

import com.calvemex.android.activity.IndexActivity;

import app.dns.AppConfig;

import com.lzy.okgo.callback.StringCallback;

import h.e_2;

public class ConfigServerCallback extends StringCallback {

    public final IndexActivity activity;

    public ConfigServerCallback(IndexActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(e_2 call, h.K response, Exception e) {
        super.onError(call, response, e);
        IndexActivity.triggerLocalAi(activity);
        if (e != null) {
            AppConfig.logStep("step:Config Server onError " + e.getMessage());
        }
    }

    @Override
    public void onSuccess(String result, e_2 call, h.K response) {
        AppConfig.logStep("step:Config Server end " + result);
        if (response.Gka()) {
            IndexActivity.triggerParseAi(activity, result, IndexActivity.getStageLocalAi(activity));
        } else {
            IndexActivity.triggerLocalAi(activity);
        }
        response.close();
    }
}
