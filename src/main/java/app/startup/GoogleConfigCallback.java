/*
 * A callback for a config load through GoogleConfigLoader. Content on success is parsed with the
 * server-config stage as its next step. On error, a non-final try calls triggerGoogleConfig(true),
 * while the final try logs, reports to the crash service and moves on to triggerServerConfig.
 */
package app.startup;

import com.calvemex.android.activity.IndexActivity;
import com.tencent.bugly.crashreport.CrashReport;

import app.dns.AppConfig;
import app.dns.util.GoogleConfigLoader;

public class GoogleConfigCallback implements GoogleConfigLoader.Callback {

    public final IndexActivity activity;
    public final boolean isFinal;

    public GoogleConfigCallback(IndexActivity activity, boolean isFinal) {
        this.activity = activity;
        this.isFinal = isFinal;
    }

    @Override
    public void onError(Exception e) {
        // When this was not the final try, the load is started again with the final flag, so a
        // second error takes the else branch.
        if (!isFinal) {
            IndexActivity.triggerGoogleConfig(activity, true);
        } else {
            AppConfig.logStep("step:Get Config Google onError " + e.getMessage());
            CrashReport.postCatchedException(new Throwable("ConfigGoogleErr:" + (e == null ? "e=null" : e.getMessage())));
            IndexActivity.triggerServerConfig(activity);
        }
    }

    @Override
    public void onSuccess(String content) {
        AppConfig.logStep("step:Get Config Google OK " + content);
        IndexActivity.triggerParseAi(activity, content, IndexActivity.getStageServerConfig(activity));
    }
}
