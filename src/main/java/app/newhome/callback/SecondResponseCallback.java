package app.newhome.callback;

import android.text.TextUtils;

import com.calvemex.android.newhome.NewSecondStarActivity;

import d.g.a.a.n;
import d.k.c.k_2;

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
            msg.what = 101;
            msg.obj = "100004";
            NewSecondStarActivity.getHandler(activity).sendMessage(msg);

            NewSecondStarActivity.setRightLoading(activity, false);

            AppConfig.logStep("step: second right  onError " + e.getMessage());
        } else {
            NewSecondStarActivity.requestRightData(activity, sectionIndex, pageIndex, true);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String jsonStr = response.body().string();

            if (!n.Xb(jsonStr) && requestTag.equals(NewSecondStarActivity.getRequestTag(activity))) {
                // 获取解密密钥
                String secret = HashUtils.hash(AppConfig.secretKey).substring(8, 24);
                String decrypt = AesDecryptor.decrypt(jsonStr, secret);

                AppConfig.logStep("step: second right end " + decrypt);
                if (TextUtils.isEmpty(decrypt)) {
                    if (retryOnError) {
                        k_2.a("right data decry empty");
                    } else {
                        NewSecondStarActivity.requestRightData(activity, sectionIndex, pageIndex, true);
                    }
                } else {
                    NewSecondStarActivity.setDataType(activity, 1);
                    android.os.Message msg = NewSecondStarActivity.getHandler(activity).obtainMessage();
                    msg.what = 100;
                    msg.obj = decrypt;
                    msg.arg1 = sectionIndex;
                    NewSecondStarActivity.getHandler(activity).sendMessage(msg);

                    NewSecondStarActivity.setRightLoading(activity, false);

                    NewSecondStarActivity.getCacheHelper(activity).SaveJsonTxt(
                            NewSecondStarActivity.getCacheKey(activity) + "_" + sectionIndex,
                            NewSecondStarActivity.getCacheKey(activity) + "_" + sectionIndex,
                            decrypt
                    );
                }
            } else if (requestTag.equals(NewSecondStarActivity.getRequestTag(activity))) {
                NewSecondStarActivity.getHandler(activity).sendEmptyMessage(102);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NewSecondStarActivity.getHandler(activity).sendEmptyMessage(102);

            AppConfig.logStep("step: second right  Exception " + e.getMessage());
        } finally {
            response.close();
        }
    }
}
