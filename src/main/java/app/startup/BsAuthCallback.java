package app.startup;

import com.calvemex.android.activity.IndexActivity;
import com.tencent.bugly.crashreport.CrashReport;

import app.dns.AppConfig;

import h.e_2;
import h.f_2;

import java.io.IOException;
import java.util.List;

public class BsAuthCallback implements f_2 {

    public final IndexActivity activity;
    public final String url;
    public final int attempt;
    public final boolean isFinal;
    public final List urls;
    public final h.J client;

    public BsAuthCallback(IndexActivity activity, String url, int attempt, boolean isFinal, List urls, h.J client) {
        this.activity = activity;
        this.url = url;
        this.attempt = attempt;
        this.isFinal = isFinal;
        this.urls = urls;
        this.client = client;
    }

    @Override
    public void onFailure(e_2 call, IOException e) {
        CrashReport.postCatchedException(new Throwable("bs auth fail[" + attempt + "] fail:" + e.getMessage() + "," + url));
        AppConfig.logStep("step:bs_auth_test url[" + attempt + "] fail:" + e.getMessage() + "," + url);
        if (isFinal) {
            IndexActivity.triggerAuthSuccess(activity, url);
        } else {
            IndexActivity.triggerBsAuthTest(activity, urls, client, attempt + 1);
        }
    }

    @Override
    public void onResponse(e_2 call, h.K response) {
        if (response.Dka() == 200) {
            IndexActivity.triggerAuthSuccess(activity, url);
        } else {
            AppConfig.logStep("step:bs_auth_test not 200 [" + attempt + "] httpCode=" + response.Dka());
            if (isFinal) {
                IndexActivity.triggerAuthSuccess(activity, url);
            } else {
                IndexActivity.triggerBsAuthTest(activity, urls, client, attempt + 1);
            }
        }
        response.close();
    }
}
