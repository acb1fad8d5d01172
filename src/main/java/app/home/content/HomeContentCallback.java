/*
 * Handles the encrypted home content response. A success is decrypted with AppConfig.tokenF,
 * cached under home_pb_cache and posted through postLiveBackMessage. A failure becomes message 112
 * carrying the error text.
 */
package app.home.content;

import android.os.Message;
import android.text.TextUtils;

import app.auth.net.AesDecryptor;
import app.dns.AppConfig;
import app.dns.ServerRequests.RequestCallback;
import app.util.PrefsStore;

public class HomeContentCallback implements RequestCallback {
    public final HomeContentFragment fragment;

    public HomeContentCallback(HomeContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String error) {
        Message message = HomeContentFragment.getMessageHandler(fragment).obtainMessage();
        message.what = 112;
        // A null or empty error becomes an empty string, so the handler never receives a null obj.
        message.obj = TextUtils.isEmpty(error) ? "" : error;
        HomeContentFragment.getMessageHandler(fragment).sendMessage(message);
    }

    @Override
    public void onSuccess(String body) {
        String decrypt = AesDecryptor.decrypt(body, AppConfig.tokenF);
        if (!TextUtils.isEmpty(decrypt)) {
            PrefsStore.putString("home_pb_cache", decrypt);
            HomeContentFragment.postLiveBackMessage(fragment, decrypt);
        } else {
            // An empty decryption result is only logged, and home_pb_cache is not written.
            AppConfig.logStep("step:回看数据解密异常");
        }
    }
}
