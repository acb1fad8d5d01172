/*
 * OkHttp callback for a second-level page request from NewHomeV12Activity. A 2xx non-empty body is
 * decrypted, checked for an empty spe list, cached in Main_model.Second_Info by position and
 * announced as what 15. On failure showErrors decides the outcome: when true the problem is
 * logged, and a transport error also sends what 16 with "100001"; when false loadSecondPage is
 * called again for the same position with true.
 */
package app.newhome.callback;

import android.os.Message;
import android.text.TextUtils;

import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.NewHomeV12Activity;
import com.calvemex.android.newhome.model.ItemLeftDataBean;
import com.calvemex.android.newhome.model.SecondModelBean;

import app.auth.net.AesDecryptor;
import app.auth.net.HashUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

import app.dns.AppConfig;

public class SecondDataResponseCallback implements Callback {
    public final NewHomeV12Activity activity;
    /**
     * Chooses between reporting a failure and handing the same position back to loadSecondPage.
     */
    public final boolean showErrors;
    public final int position;

    public SecondDataResponseCallback(NewHomeV12Activity activity, boolean showErrors, int position) {
        this.activity = activity;
        this.showErrors = showErrors;
        this.position = position;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (this.showErrors) {
            AppConfig.logStep("step_click: Get_seco onError " + e.getMessage());
            Message msg = NewHomeV12Activity.getHandler(this.activity).obtainMessage();
            msg.what = 16;
            msg.obj = "100001";
            NewHomeV12Activity.getHandler(this.activity).sendMessage(msg);
            return;
        }
        NewHomeV12Activity.loadSecondPage(this.activity, this.position, true);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String decrypted = "";
        try {
            try {
                // The body is read before the status check, so its text reaches the step log even
                // for error codes.
                String bodyText = response.body().string();
                AppConfig.logStep("step_click: Get_seco end " + bodyText);
                if (response.isSuccessful() && !TextUtils.isEmpty(bodyText)) {
                    // The key is the 16 characters at indices 8 to 23 of the derived key; a
                    // derived key shorter than 24 characters throws into the catch below.
                    String key = HashUtils.hash(AppConfig.secretKey).substring(8, 24);
                    decrypted = AesDecryptor.decrypt(bodyText, key);
                    List<ItemLeftDataBean> speList = ((SecondModelBean.DataBean) NewHomeV12Activity.getGson().fromJson(decrypted, new SecondDataTypeToken(this).getType())).getSpeList();
                    // An empty spe list adds what 18 but does not stop the caching or the what 15
                    // message.
                    if (speList == null || speList.size() == 0) {
                        NewHomeV12Activity.getHandler(this.activity).sendEmptyMessage(18);
                    }
                    Main_model.Second_Info.put(this.position, decrypted);
                    Message msg = NewHomeV12Activity.getHandler(this.activity).obtainMessage();
                    msg.what = 15;
                    msg.arg1 = this.position;
                    msg.obj = NewHomeV12Activity.getTitleName(this.activity);
                    NewHomeV12Activity.getHandler(this.activity).sendMessage(msg);
                    return;
                }
                // With showErrors true a non-2xx or empty body ends as onFailure does (what 16).
                if (this.showErrors) {
                    AppConfig.logStep("step_click: Get_seco not 200 ");
                    NewHomeV12Activity.getHandler(this.activity).sendEmptyMessage(16);
                    return;
                }
                NewHomeV12Activity.loadSecondPage(this.activity, this.position, true);
            } catch (Exception e) {
                if (this.showErrors) {
                    AppConfig.logStep("step_click: Get_seco Parse Exception " + e.getMessage());
                    NewHomeV12Activity.getHandler(this.activity).sendEmptyMessage(16);
                    return;
                }
                NewHomeV12Activity.loadSecondPage(this.activity, this.position, true);
            }
        } finally {
            // The outer finally closes the response on every path, including the early returns.
            response.close();
        }
    }
}
