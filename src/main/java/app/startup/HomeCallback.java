/*
 * An OkHttp callback for the home-title request. A JSON reply whose code is 0 and whose data is
 * present sends the raw body to triggerGoHome. Network failures, other codes, missing data and
 * parse errors all go to triggerHomeTitle with the same URL. A failure that looks like a clock
 * error first requests a time sync.
 */
package app.startup;

import com.calvemex.android.activity.IndexActivity;
import com.calvemex.android.newhome.model.FirstTitleBean;

import app.common.util.ErrorChecker;
import app.dns.AppConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class HomeCallback implements Callback {

    public final IndexActivity activity;
    public final String url;

    public HomeCallback(IndexActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String errorMessage = e.getMessage();
        AppConfig.logStep("step:home type2 end " + errorMessage);
        if (ErrorChecker.isTimeError(errorMessage)) {
            // Passing false here, unlike the config path's true, selects the other time-sync mode.
            activity.requestTimeSync(false);
        }
        IndexActivity.triggerHomeTitle(activity, url);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String responseBody = response.body().string();
            AppConfig.logStep("step:home type2 end " + responseBody);
            // Gson returns null for an empty body. getCode then throws, and the catch routes to
            // triggerHomeTitle.
            FirstTitleBean entity = new com.google.gson.Gson().fromJson(responseBody, new FirstTitleTypeToken(this).getType());
            if (entity.getCode() == 0 && entity.getData() != null) {
                // The raw text is passed on, not the parsed entity.
                IndexActivity.triggerGoHome(activity, responseBody);
            } else {
                IndexActivity.triggerHomeTitle(activity, url);
            }
        } catch (Exception e) {
            AppConfig.logStep("step:home type2 exception " + e.getMessage());
            IndexActivity.triggerHomeTitle(activity, url);
        }
    }
}
