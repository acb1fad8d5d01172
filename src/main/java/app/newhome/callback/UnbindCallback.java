/*
 * Reports the result of an unbind request made from QrCodeActivity: success clears the first or
 * second panel on the UI thread depending on mode, while failures and exceptions go to the step
 * log and are sent to Bugly as caught exceptions tagged with name.
 */
package app.newhome.callback;

import android.view.View;

import com.lzy.okgo.callback.StringCallback;
import com.calvemex.android.newhome.QrCodeActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.yby.v13.venus.tv.R;

import app.common.log.ErrorLog;

import okhttp3.Call;
import okhttp3.Response;

import app.dns.AppConfig;

public class UnbindCallback extends StringCallback {
    public final QrCodeActivity activity;
    /**
     * 1 selects the first panel; any other value selects the second.
     */
    public final int mode;
    public final String name;

    public UnbindCallback(QrCodeActivity qrCodeActivity, int mode, String name) {
        this.activity = qrCodeActivity;
        this.mode = mode;
        this.name = name;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        ErrorLog.log("unbind failed");
        StringBuilder status = new StringBuilder();
        status.append("step:unbind onFailure ").append(e.getMessage()).append(",code=");
        // The response can be null when no HTTP exchange completed, and the code field then reads
        // "null" instead of the status code and message.
        if (response != null) {
            status.append(response.code()).append(response.message());
        } else {
            status.append("null");
        }
        AppConfig.logStep(status.toString());
        CrashReport.postCatchedException(new Throwable("unbind failure:" + e.getMessage() + ",name=" + name));
    }

    @Override
    public void onSuccess(String result, Call call, Response response) {
        try {
            AppConfig.logStep("step:unbind end " + result);
            // isSuccessful is true only for 2xx codes; any other code is logged and leaves both
            // panels unchanged.
            if (response.isSuccessful()) {
                String bindedStr = activity.getResources().getString(R.string.mb_unbind_success_str);
                ErrorLog.log(bindedStr);
                if (this.mode == 1) {
                    // The panel is reset with empty strings and GONE through runOnUiThread, which
                    // runs at once if already on the UI thread and otherwise posts to it.
                    activity.runOnUiThread(() -> QrCodeActivity.updateFirstPanel(activity, "", "", "", View.GONE));
                } else {
                    activity.runOnUiThread(() -> QrCodeActivity.updateSecondPanel(activity, "", "", "", View.GONE));
                }
            } else {
                ErrorLog.log("unbind failed");
            }
        } catch (Exception e) {
            StringBuilder status = new StringBuilder();
            status.append("step:unbind exception ").append(e.getMessage());
            AppConfig.logStep(status.toString());
            CrashReport.postCatchedException(new Throwable("unbind exception:" + e.getMessage() + ",name=" + name));
        }
    }
}
