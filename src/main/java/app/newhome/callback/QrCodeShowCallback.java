/*
 * Works like QrCodeLoadCallback but targets the activity's second QR code view: a success sets the
 * bitmap there, and a failure is only logged.
 */
package app.newhome.callback;

import android.graphics.Bitmap;

import com.live.palyer.model.QrCodeApiClient;
import com.calvemex.android.newhome.QrCodeActivity;

import app.dns.AppConfig;

public class QrCodeShowCallback implements QrCodeApiClient.QrCodeCallback {

    public final QrCodeActivity activity;

    public QrCodeShowCallback(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errMsg) {
        AppConfig.logStep("step:qrcode onFailure " + errMsg);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        QrCodeActivity.getBoundQrCodeView2(activity).setImageBitmap(bitmap);
    }
}
