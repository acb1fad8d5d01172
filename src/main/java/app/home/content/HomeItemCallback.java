/*
 * Handles the HTTP reply for one home tab's item list. A 200 reply is posted to the fragment
 * through postVodMessage and then stored in PrefsStore under cacheKey, which LoadDataTask reads
 * first on its next run. Failures and non-200 replies are only logged.
 */
package app.home.content;

import app.common.log.ErrorLog;
import app.dns.AppConfig;
import app.util.PrefsStore;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class HomeItemCallback implements Callback {
    public final LoadDataTask loader;
    public final String cacheKey;

    public HomeItemCallback(LoadDataTask loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AppConfig.logStep("step_8: Get Item Select onError " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is read before the status check, so the body of a non-200 reply is logged
            // too.
            String json = response.body().string();
            AppConfig.logStep("step_8: Get Item Select Success " + json);
            if (response.code() == 200) {
                HomeContentFragment.postVodMessage(loader.fragment, json);
                PrefsStore.putString(cacheKey, json);
            } else {
                ErrorLog.log("itme not 200");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
