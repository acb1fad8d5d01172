/*
 * Loads the recommendation data: a 200 body is parsed as Vod1Content and stored raw under
 * "tuijian8888", and while AppConfig.logoDomainResolved is unset the logo domain is resolved from the first
 * data item. Failures either go to the step log when verbose is true or call
 * fetchRecommendDataFrom with true.
 */
package app.newhome.callback;

import com.lzy.okgo.callback.StringCallback;
import com.calvemex.android.model.Vod1Content;
import com.calvemex.android.newhome.NewHomeV12Activity;

import app.common.log.ErrorLog;
import app.util.JsonUtils;
import app.util.PrefsStore;

import okhttp3.Call;
import okhttp3.Response;

import app.dns.AppConfig;

public class RecommendCallback extends StringCallback {
    public final NewHomeV12Activity activity;
    public final boolean verbose;

    public RecommendCallback(NewHomeV12Activity activity, boolean verbose) {
        this.activity = activity;
        this.verbose = verbose;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        if (this.verbose) {
            AppConfig.logStep("step_7: Start Recommend Data onError " + e.getMessage());
        } else {
            NewHomeV12Activity.fetchRecommendDataFrom(this.activity, true);
        }
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        AppConfig.logStep("step_7: Start Recommend Data Success " + body);
        try {
            if (response.code() == 200) {
                Vod1Content vod1Content = JsonUtils.fromJson(body, Vod1Content.class);
                PrefsStore.putString("tuijian8888", body);
                // The flag is set after the call, so later successes skip resolveLogoDomainFrom
                // while it stays set.
                if (!AppConfig.logoDomainResolved) {
                    // An empty data list makes get(0) throw, leaving the flag unset; the catch
                    // below handles it after the raw string was already stored.
                    NewHomeV12Activity.resolveLogoDomainFrom(this.activity, vod1Content.getData().get(0));
                    AppConfig.logoDomainResolved = true;
                }
            } else if (this.verbose) {
                AppConfig.logStep("step_7: Start Recommend Data not 200 " + body);
            } else {
                NewHomeV12Activity.fetchRecommendDataFrom(this.activity, true);
            }
        } catch (Exception e) {
            if (this.verbose) {
                ErrorLog.log("home excep:" + e.getMessage());
                AppConfig.logStep("step_7: Start Recommend Data Throw Exception " + e.getMessage());
            } else {
                NewHomeV12Activity.fetchRecommendDataFrom(this.activity, true);
            }
        }
    }
}
