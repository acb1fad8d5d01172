/*
 * Shows which accounts are bound on the QR code screen. The response body is Base64 text that is
 * decoded, AES-decrypted by the application object with a fixed key, and parsed as a
 * BindInfoModel. With code 0, the first data entry fills the first info panel and a second entry,
 * if present, fills the second; any further entries are ignored. Failures are only logged.
 */
package app.newhome.callback;

import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.calvemex.android.model.BindInfoModel;
import com.calvemex.android.newhome.QrCodeActivity;
import com.yby.v13.venus.tv.R;

import app.dns.AppConfig;

import okhttp3.Call;
import okhttp3.Response;

public class QrBindInfoCallback extends StringCallback {
    public final com.calvemex.android.newhome.QrCodeActivity activity;

    public QrBindInfoCallback(com.calvemex.android.newhome.QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        AppConfig.logStep("step:info error " + e.getMessage());
    }

    @Override
    public void onSuccess(String data, Call call, Response response) {
        // Declared outside the try so the exception log shows the raw response if decoding or
        // decryption failed, or the decrypted text if parsing or display failed.
        String json = data;
        try {
            AppConfig.logStep("step:info end " + data);

            byte[] encrypted = android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
            byte[] decrypted = com.calvemex.android.iptv.arb.film.MyApplication.getInstance().decodeAESbyComm("AES_KEY_16_BYTES".getBytes(), encrypted);
            json = new String(decrypted);

            BindInfoModel model = new Gson().fromJson(json, new BindInfoTypeToken(this).getType());
            // A code-0 reply with an empty or null data list throws at get(0) and ends in the
            // catch, so neither panel changes.
            if (model.getCode() == 0) {
                BindInfoModel.DataBean bean = model.getData().get(0);
                String resultNum = activity.getResources().getString(R.string.qrcode_bound_info_number, bean.getNumber());
                // The device name is stored on the activity first, and the account line is
                // formatted from that stored value.
                QrCodeActivity.setFirstDeviceName(activity, bean.getName());
                String mailbox = activity.getResources().getString(R.string.qrcode_bound_info_account, QrCodeActivity.getFirstDeviceName(activity));
                String bindTime = activity.getResources().getString(R.string.qrcode_bound_info_time, bean.getBindTime());
                QrCodeActivity.updateFirstPanel(activity, resultNum, mailbox, bindTime, View.VISIBLE);

                if (model.getData().size() > 1) {
                    BindInfoModel.DataBean bean1 = model.getData().get(1);
                    String resultNum1 = activity.getResources().getString(R.string.qrcode_bound_info_number, bean1.getNumber());
                    QrCodeActivity.setSecondDeviceName(activity, bean1.getName());
                    String mailbox1 = activity.getResources().getString(R.string.qrcode_bound_info_account, QrCodeActivity.getSecondDeviceName(activity));
                    String bindTime1 = activity.getResources().getString(R.string.qrcode_bound_info_time, bean1.getBindTime());
                    QrCodeActivity.updateSecondPanel(activity, resultNum1, mailbox1, bindTime1, View.VISIBLE);
                }
            }
        } catch (Exception e) {
            AppConfig.logStep("step:info exception " + e.getMessage() + ",str=" + json);
        }
    }
}
