/*
 * OkHttp callback for the right-hand list data of the second-level screen. A response whose
 * fileName is still the activity's current right file is AES-decrypted and sent to the handler as
 * msgListLoaded, with position in arg1. The result is then cached in the database under
 * classId_position. The aws flag selects how failures are handled: when set, errors are reported;
 * when not, the request is retried through callRequestRightFile with true as its last argument.
 * The response is closed in a finally block once handling ends.
 */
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
    public final boolean aws;
    public final int position;
    public final int itemId;
    public final String fileName;

    public SecondResponseCallback(NewSecondStarActivity activity,
                                  boolean aws,
                                  int position,
                                  int itemId,
                                  String fileName) {
        this.activity = activity;
        this.aws = aws;
        this.position = position;
        this.itemId = itemId;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Cancelled calls are dropped, with no message and no retry.
        if (call.isCanceled()) return;

        if (aws) {
            android.os.Message msg = NewSecondStarActivity.getHandler(activity).obtainMessage();
            msg.what = activity.msgLoadError;
            msg.obj = "100004";
            NewSecondStarActivity.getHandler(activity).sendMessage(msg);

            NewSecondStarActivity.updatePendingRefresh(activity, false);

            AppConfig.logStep("step: second right  onError " + e.getMessage());
        } else {
            // The retry is posted to the handler rather than made directly from this callback.
            NewSecondStarActivity.getHandler(activity).post(() -> NewSecondStarActivity.callRequestRightFile(activity, position, itemId, true));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String jsonStr = response.body().string();

            // The fileName check drops responses for a file that is no longer the current one. An
            // empty body for the current file goes to the branch below and sends msgCode900.
            if (!TextUtils.isEmpty(jsonStr) && fileName.equals(NewSecondStarActivity.getRightFileName(activity))) {
                // 获取解密密钥
                String secret = HashUtils.hash(AppConfig.secretKey).substring(8, 24);
                String decrypt = AesDecryptor.decrypt(jsonStr, secret);

                AppConfig.logStep("step: second right end " + decrypt);
                if (TextUtils.isEmpty(decrypt)) {
                    if (aws) {
                        NewSecondStarActivity.getHandler(activity).post(() -> ErrorLog.show("right data decry empty"));
                    } else {
                        NewSecondStarActivity.getHandler(activity).post(() -> NewSecondStarActivity.callRequestRightFile(activity, position, itemId, true));
                    }
                } else {
                    NewSecondStarActivity.updateFilterType(activity, 1);
                    android.os.Message msg = NewSecondStarActivity.getHandler(activity).obtainMessage();
                    msg.what = activity.msgListLoaded;
                    msg.obj = decrypt;
                    msg.arg1 = position;
                    NewSecondStarActivity.getHandler(activity).sendMessage(msg);

                    NewSecondStarActivity.updatePendingRefresh(activity, false);

                    // The name and the id passed are both classId and position joined by an
                    // underscore; for example, class 5 and position 2 give "5_2".
                    NewSecondStarActivity.getDbUtil(activity).SaveJsonTxt(
                            NewSecondStarActivity.getClassId(activity) + "_" + position,
                            NewSecondStarActivity.getClassId(activity) + "_" + position,
                            decrypt
                    );
                }
            } else if (fileName.equals(NewSecondStarActivity.getRightFileName(activity))) {
                NewSecondStarActivity.getHandler(activity).sendEmptyMessage(activity.msgCode900);
            }
        } catch (Exception e) {
            // Any failure, including reading the body or decrypting it, sends msgCode900; the
            // pending-refresh flag is not cleared on this path.
            e.printStackTrace();
            NewSecondStarActivity.getHandler(activity).sendEmptyMessage(activity.msgCode900);

            AppConfig.logStep("step: second right  Exception " + e.getMessage());
        } finally {
            response.close();
        }
    }
}
