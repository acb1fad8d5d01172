package app.startup;

import com.calvemex.android.activity.IndexActivity;
import com.calvemex.android.newhome.model.FirstTitleBean;

import app.common.util.ErrorChecker;
import app.dns.AppConfig;

import h.e_2;
import h.f_2;

import java.io.IOException;

public class HomeCallback implements f_2 {

    public final IndexActivity activity;
    public final String url;

    public HomeCallback(IndexActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onFailure(e_2 call, IOException e) {
        String errorMessage = e.getMessage();
        AppConfig.logStep("step:home type2 end " + errorMessage);
        if (ErrorChecker.isTimeError(errorMessage)) {
            activity.requestTimeSync(false);
        }
        IndexActivity.triggerHomeTitle(activity, url);
    }

    @Override
    public void onResponse(e_2 call, h.K response) {
        try {
            String responseBody = response.oja().Nka();
            AppConfig.logStep("step:home type2 end " + responseBody);
            FirstTitleBean entity = new d.j.c.p().a(responseBody, new FirstTitleTypeToken(this).getType());
            if (entity.getCode() == 0 && entity.getData() != null) {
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
