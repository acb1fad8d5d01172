/*
 * Handles the response of a request for one second-level page: the body is AES-decrypted, parsed
 * to check its spe list, cached in Main_model.Second_Info under the page position and announced to
 * the activity's handler as what 15 with that position. Every failure is reported as what 16 with
 * a string code that tells the three paths apart: "100001" for a transport error, "100002" for an
 * empty body and "100003" for any exception while decrypting or parsing.
 */
package app.newhome.callback;

import android.os.Message;

import cn.dolit.utils.common.Debuger;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.NewHomeStarActivity;
import com.calvemex.android.newhome.model.ItemLeftDataBean;
import com.calvemex.android.newhome.model.SecondModelBean;

import app.util.StringUtils;
import app.auth.net.AesDecryptor;
import app.auth.net.HashUtils;

import okhttp3.Call;
import okhttp3.Response;

import java.util.List;

import app.dns.AppConfig;

public class SecondPageCallback extends StringCallback {
    public final NewHomeStarActivity activity;
    /**
     * Key under which the decrypted JSON is cached, and the value sent back as arg1 of the what 15
     * message.
     */
    public final int position;

    public SecondPageCallback(NewHomeStarActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        Message msg = NewHomeStarActivity.getHandler(this.activity).obtainMessage();
        msg.what = 16;
        msg.obj = "100001";
        NewHomeStarActivity.getHandler(this.activity).sendMessage(msg);
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        try {
            if (!StringUtils.isEmpty(body)) {
                // The key is the 16 characters at indices 8 to 23 of the derived key, so deriveKey
                // must return at least 24 characters; a shorter result throws here and ends in the
                // "100003" path.
                String decrypt = AesDecryptor.decrypt(body, HashUtils.hash(AppConfig.secretKey).substring(8, 24));
                Debuger.printfError("Data", body);
                SecondModelBean.DataBean dataBean = new Gson().fromJson(decrypt, new SecondPageTypeToken(this).getType());
                List<ItemLeftDataBean> speList = dataBean.getSpeList();
                // An empty or missing spe list only adds a what 18 message; the data is still
                // cached and what 15 is still sent below, so the handler receives both.
                if (speList == null || speList.size() == 0) {
                    NewHomeStarActivity.getHandler(this.activity).sendEmptyMessage(18);
                }
                Main_model.Second_Info.put(this.position, decrypt);
                Message msg = NewHomeStarActivity.getHandler(this.activity).obtainMessage();
                msg.what = 15;
                msg.arg1 = this.position;
                msg.obj = NewHomeStarActivity.getCurrentTitleName(this.activity);
                NewHomeStarActivity.getHandler(this.activity).sendMessage(msg);
                // Returning here keeps the empty-body message below from also being sent after a
                // success.
                return;
            }
            Message msg = NewHomeStarActivity.getHandler(this.activity).obtainMessage();
            msg.what = 16;
            msg.obj = "100002";
            NewHomeStarActivity.getHandler(this.activity).sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = NewHomeStarActivity.getHandler(this.activity).obtainMessage();
            msg.what = 16;
            msg.obj = "100003";
            NewHomeStarActivity.getHandler(this.activity).sendMessage(msg);
        }
    }
}
