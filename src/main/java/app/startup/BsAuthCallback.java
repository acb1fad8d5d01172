/*
 * An OkHttp callback for one probe in a chain of auth URLs that are tried in order. A failure or a
 * non-200 reply is logged, and IndexActivity is asked to probe the next URL with attempt + 1,
 * using the same list and client. A 200 reply moves startup on with this URL through
 * triggerAuthSuccess. On the last probe (isFinal), any outcome does the same, so the chain always
 * ends in triggerAuthSuccess.
 */
package app.startup;

import com.calvemex.android.activity.IndexActivity;
import com.tencent.bugly.crashreport.CrashReport;

import app.dns.AppConfig;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

public class BsAuthCallback implements Callback {

    public final IndexActivity activity;
    public final String url;
    /**
     * Index of this probe. It appears in the logs and is incremented before being handed to the
     * next probe.
     */
    public final int attempt;
    /**
     * Set for the last URL. It ends the chain by reporting success instead of probing further.
     */
    public final boolean isFinal;
    public final List urls;
    public final OkHttpClient client;

    public BsAuthCallback(IndexActivity activity, String url, int attempt, boolean isFinal, List urls, OkHttpClient client) {
        this.activity = activity;
        this.url = url;
        this.attempt = attempt;
        this.isFinal = isFinal;
        this.urls = urls;
        this.client = client;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        CrashReport.postCatchedException(new Throwable("bs auth fail[" + attempt + "] fail:" + e.getMessage() + "," + url));
        AppConfig.logStep("step:bs_auth_test url[" + attempt + "] fail:" + e.getMessage() + "," + url);
        // An unreachable last URL still reports success, so startup is not held here.
        if (isFinal) {
            IndexActivity.triggerAuthSuccess(activity, url);
        } else {
            IndexActivity.triggerBsAuthTest(activity, urls, client, attempt + 1);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.code() == 200) {
            IndexActivity.triggerAuthSuccess(activity, url);
        } else {
            AppConfig.logStep("step:bs_auth_test not 200 [" + attempt + "] httpCode=" + response.code());
            if (isFinal) {
                IndexActivity.triggerAuthSuccess(activity, url);
            } else {
                IndexActivity.triggerBsAuthTest(activity, urls, client, attempt + 1);
            }
        }
        // Only the status code is used. The response is closed to release its connection.
        response.close();
    }
}
