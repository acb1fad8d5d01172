package app.newhome.callback;

import android.text.TextUtils;

import com.calvemex.android.newhome.NewSecondStarActivity;

import app.common.log.ErrorLog;

import app.dns.AppConfig;
import app.auth.net.AesDecryptor;
import app.auth.net.HashUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/** 获取数据 */
public class SecondResponseCallback implements Callback {

    public final NewSecondStarActivity activity;
    public final boolean retryOnError;
    public final int sectionIndex;
    public final int pageIndex;
    public final String requestTag;

    public SecondResponseCallback(NewSecondStarActivity activity,
                                  boolean reloadData,
                                  int sectionIndex,
                                  int pageIndex,
                                  String requestTag) {
        this.activity = activity;
        this.retryOnError = reloadData;
        this.sectionIndex = sectionIndex;
        this.pageIndex = pageIndex;
        this.requestTag = requestTag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (call.isCanceled()) return;

        if (retryOnError) {
            android.os.Message msg = NewSecondStarActivity.getHandler(activity).obtainMessage();
            msg.what = activity.msgLoadError;
            msg.obj = "100004";
            NewSecondStarActivity.getHandler(activity).sendMessage(msg);

            NewSecondStarActivity.updatePendingRefresh(activity, false);

            AppConfig.logStep("step: second right  onError " + e.getMessage());
        } else {
            NewSecondStarActivity.getHandler(activity).post(() -> NewSecondStarActivity.callRequestRightFile(activity, sectionIndex, pageIndex, true));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String jsonStr = response.body().string();

            if (!TextUtils.isEmpty(jsonStr) && requestTag.equals(NewSecondStarActivity.getRightFileName(activity))) {
                // 获取解密密钥
                String secret = HashUtils.hash(AppConfig.secretKey).substring(8, 24);
                String decrypt = AesDecryptor.decrypt(jsonStr, secret);

                AppConfig.logStep("step: second right end " + decrypt);
                if (TextUtils.isEmpty(decrypt)) {
                    if (retryOnError) {
                        NewSecondStarActivity.getHandler(activity).post(() -> ErrorLog.show("right data decry empty"));
                    } else {
                        NewSecondStarActivity.getHandler(activity).post(() -> NewSecondStarActivity.callRequestRightFile(activity, sectionIndex, pageIndex, true));
                    }
                } else {
                    NewSecondStarActivity.updateFilterType(activity, 1);
                    android.os.Message msg = NewSecondStarActivity.getHandler(activity).obtainMessage();
                    msg.what = activity.msgListLoaded;
                    msg.obj = decrypt;
                    msg.arg1 = sectionIndex;
                    NewSecondStarActivity.getHandler(activity).sendMessage(msg);

                    NewSecondStarActivity.updatePendingRefresh(activity, false);

                    NewSecondStarActivity.getDbUtil(activity).SaveJsonTxt(
                            NewSecondStarActivity.getClassId(activity) + "_" + sectionIndex,
                            NewSecondStarActivity.getClassId(activity) + "_" + sectionIndex,
                            decrypt
                    );
                }
            } else if (requestTag.equals(NewSecondStarActivity.getRightFileName(activity))) {
                NewSecondStarActivity.getHandler(activity).sendEmptyMessage(activity.msgCode900);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NewSecondStarActivity.getHandler(activity).sendEmptyMessage(activity.msgCode900);

            AppConfig.logStep("step: second right  Exception " + e.getMessage());
        } finally {
            response.close();
        }
    }
}
