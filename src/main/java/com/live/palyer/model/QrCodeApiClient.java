/*
 * Fetches the bind QR code of this box (model and MAC; second selects the second phone slot) from
 * AppConfig.qrcode_generate as an image, and hands the Bitmap over on the main thread.
 */
package com.live.palyer.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.dns.AppConfig;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class QrCodeApiClient {

    public interface QrCodeCallback {
        void onFailure(String errMsg);

        void onSuccess(Bitmap bitmap);
    }

    /**
     * When the configured URL is not http, the method fails at once on the caller's thread with
     * "not url" and sends no request.
     */
    public void generateQrCode(String deviceModel, boolean second, QrCodeCallback callback) {
        if (!AppConfig.isHttpUrl(AppConfig.qrcode_generate)) {
            callback.onFailure("not url");
            return;
        }
        // The query carries the model, the stored MAC address, and slot "2" when second is true,
        // otherwise "1".
        OkGo.get(AppConfig.qrcode_generate).params("model", deviceModel).params("mac", AppConfig.DeviceInfo.macAddress)
                .params("slot", second ? "2" : "1").execute(new AbsCallback<Bitmap>() {
            @Override
            public Bitmap convertSuccess(Response response) throws Exception {
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                // A body that BitmapFactory cannot decode yields null. Throwing here routes that
                // case to the error path, so the caller gets onFailure("not an image") instead of
                // a null bitmap.
                if (bitmap == null) {
                    throw new IOException("not an image");
                }
                return bitmap;
            }

            @Override
            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                callback.onSuccess(bitmap);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The message comes straight from the exception and may be null, so callers must
                // accept a null errMsg.
                callback.onFailure(e.getMessage());
            }
        });
    }
}
