/*
 * Handles the network response for one home tab's content. On success it marks the tab at position
 * as loaded and caches the raw response in preferences under key. Unless silent is set, it also
 * signals the activity handler, binds the response into the content container and makes that tab
 * current. On error it only sends message 12 to the handler.
 */
package app.newhome.callback;

import com.lzy.okgo.callback.StringCallback;
import com.calvemex.android.newhome.NewHomeStarActivity;

import app.dns.util.PrefsUtils;

import okhttp3.Call;
import okhttp3.Response;

/** 首页栏目信息请求回调 */
public class HomeInfoCallback extends StringCallback {

    public final NewHomeStarActivity activity;
    public final int position;
    public final String key;
    public final boolean silent;

    public HomeInfoCallback(NewHomeStarActivity activity, int position, String key, boolean silent) {
        this.activity = activity;
        this.position = position;
        this.key = key;
        this.silent = silent;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        com.calvemex.android.newhome.NewHomeStarActivity.getHandler(activity).sendEmptyMessage(12);
    }

    @Override
    public void onSuccess(String data, Call call, Response response) {
        com.calvemex.android.newhome.NewHomeStarActivity.getLoadedTabs(activity).put(position, true);
        PrefsUtils.putString(activity, key, data);
        // Silent requests only refresh the cache and the loaded flag, leaving the visible content
        // untouched.
        if (!silent) {
            com.calvemex.android.newhome.NewHomeStarActivity.getHandler(activity).sendEmptyMessage(18);
            com.calvemex.android.newhome.NewHomeStarActivity.getContentAdapter(activity).bindData(data, com.calvemex.android.newhome.NewHomeStarActivity.getContentContainer(activity), position);
            com.calvemex.android.newhome.NewHomeStarActivity.setCurrentPosition(activity, position);
        }
    }
}
