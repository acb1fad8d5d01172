/*
 * An OkHttp callback for a startup config request. A 200 body goes to triggerParseAi, with the
 * Google-config stage as its next step; other statuses and read errors go to
 * triggerGoogleConfig(false). On failure, a clock error while DNS is enabled switches DNS off,
 * shows a toast, sends an NTP-server setting command and requests a time sync. Other failures call
 * triggerGitConfig(true) unless this is the final try, which instead logs, reports and falls to
 * triggerGoogleConfig(false).
 */
package app.startup;

import android.widget.Toast;

import com.calvemex.android.activity.IndexActivity;
import com.tencent.bugly.crashreport.CrashReport;

import app.common.util.ErrorChecker;
import app.dns.AppConfig;
import app.dns.DnsResolver;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

public class ConfigCallback implements Callback {

    public final IndexActivity activity;
    public final boolean isFinal;

    public ConfigCallback(IndexActivity activity, boolean isFinal) {
        this.activity = activity;
        this.isFinal = isFinal;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String errorMessage = e.getMessage();
        // The DNS flag is cleared inside this branch, so a second clock error takes one of the
        // other branches.
        if (ErrorChecker.isTimeError(errorMessage) && IndexActivity.isDnsEnabled(activity)) {
            CrashReport.postCatchedException(new Throwable("systime err:" + new Date() + TimeZone.getDefault()));
            IndexActivity.setDnsEnabled(activity, false);
            activity.runOnUiThread(() -> Toast.makeText(activity, "update time:" + errorMessage, Toast.LENGTH_LONG).show());
            IndexActivity.triggerNtpSet(activity, "settings put global ntp_server pool.ntp.org");
            activity.requestTimeSync(true);
        } else if (!isFinal) {
            DnsResolver.resolveHostWithGoogle("drive.google.com", null);
            IndexActivity.triggerGitConfig(activity, true);
        } else {
            AppConfig.logStep("step:Get Config onError " + e.getMessage());
            IndexActivity.triggerGoogleConfig(activity, false);
            CrashReport.postCatchedException(new Throwable("ConfigErr:" + (e == null ? "e=null" : e.getMessage())));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is read before the status check, so any read error lands in the catch and
            // takes the same fallback as a non-200 reply.
            String bodyText = response.body().string();
            if (response.code() == 200) {
                IndexActivity.triggerParseAi(activity, bodyText, IndexActivity.getStageGoogleConfig(activity));
            } else {
                IndexActivity.triggerGoogleConfig(activity, false);
            }
        } catch (Exception e) {
            AppConfig.logStep("step:Get Config Fail " + e.getMessage());
            CrashReport.postCatchedException(new Throwable("ConfigExcep:" + e.getMessage()));
            IndexActivity.triggerGoogleConfig(activity, false);
        } finally {
            // The finally block closes the response on every path, exceptions included.
            response.close();
        }
    }
}
