/*
 * Receives the result of the live list request. Every success first queues a SaveListCacheTask
 * with the raw data. Empty data then shows a toast with NetApi.pass999, while non-empty data is
 * stored through setLastCode and sent to the fragment's handler as message 105, with the string as
 * obj.
 */
package app.home.content;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.dns.AppConfig;
import app.dns.NetApi;
import app.dns.ServerRequests.RequestCallback;

public class LiveListCallback implements RequestCallback {
    public final HomeContentFragment fragment;

    public LiveListCallback(HomeContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String error) {
        AppConfig.logStep("step_live list: Request Live List onFailure " + error);
    }

    @Override
    public void onSuccess(String data) {
        AppConfig.logStep("step_live list: Request Live List Success");
        // The task is queued before the empty check, but SaveListCacheTask ignores empty data
        // itself.
        app.concurrent.TaskExecutor.getInstance().execute(new SaveListCacheTask(this, data));
        try {
            if (TextUtils.isEmpty(data)) {
                Toast.makeText(HomeContentFragment.getAppContext(fragment), NetApi.pass999, Toast.LENGTH_LONG).show();
            } else {
                HomeContentFragment.setLastCode(fragment, data);
                Message message = new Message();
                message.what = 105;
                message.obj = data;
                HomeContentFragment.getMessageHandler(fragment).sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(HomeContentFragment.getAppContext(fragment), "Code:800", Toast.LENGTH_LONG).show();
        }
    }
}
