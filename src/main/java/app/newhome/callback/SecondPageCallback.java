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

    public SecondPageCallback(NewHomeStarActivity newHomeStarActivity, int i) {
        this.activity = newHomeStarActivity;
        this.position = i;
    }

    @Override
    public void onError(Call call, Response response, Exception exc) {
        super.onError(call, response, exc);
        Message obtainMessage = NewHomeStarActivity.getHandler(this.activity).obtainMessage();
        obtainMessage.what = 16;
        obtainMessage.obj = "100001";
        NewHomeStarActivity.getHandler(this.activity).sendMessage(obtainMessage);
    }

    @Override
    public void onSuccess(String str, Call call, Response response) {
        try {
            if (!StringUtils.isEmpty(str)) {
                // The key is the 16 characters at indices 8 to 23 of the derived key, so deriveKey
                // must return at least 24 characters; a shorter result throws here and ends in the
                // "100003" path.
                String decrypt = AesDecryptor.decrypt(str, HashUtils.hash(AppConfig.secretKey).substring(8, 24));
                Debuger.printfError("Data", str);
                SecondModelBean.DataBean dataBean = new Gson().fromJson(decrypt, new SecondPageTypeToken(this).getType());
                List<ItemLeftDataBean> speList = dataBean.getSpeList();
                // An empty or missing spe list only adds a what 18 message; the data is still
                // cached and what 15 is still sent below, so the handler receives both.
                if (speList == null || speList.size() == 0) {
                    NewHomeStarActivity.getHandler(this.activity).sendEmptyMessage(18);
                }
                Main_model.Second_Info.put(this.position, decrypt);
                Message obtainMessage = NewHomeStarActivity.getHandler(this.activity).obtainMessage();
                obtainMessage.what = 15;
                obtainMessage.arg1 = this.position;
                obtainMessage.obj = NewHomeStarActivity.getCurrentTitleName(this.activity);
                NewHomeStarActivity.getHandler(this.activity).sendMessage(obtainMessage);
                // Returning here keeps the empty-body message below from also being sent after a
                // success.
                return;
            }
            Message obtainMessage2 = NewHomeStarActivity.getHandler(this.activity).obtainMessage();
            obtainMessage2.what = 16;
            obtainMessage2.obj = "100002";
            NewHomeStarActivity.getHandler(this.activity).sendMessage(obtainMessage2);
        } catch (Exception e) {
            e.printStackTrace();
            Message obtainMessage3 = NewHomeStarActivity.getHandler(this.activity).obtainMessage();
            obtainMessage3.what = 16;
            obtainMessage3.obj = "100003";
            NewHomeStarActivity.getHandler(this.activity).sendMessage(obtainMessage3);
        }
    }
}
