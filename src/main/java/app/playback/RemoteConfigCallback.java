/*
 * The pb_left reply: cached raw under "listKey"; shown at once when the screen had no cached
 * categories (needsNetwork).
 */
package app.playback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalderen.PlayBackActivity;

import app.auth.net.AesDecryptor;
import app.common.log.ErrorLog;
import app.dns.AppConfig;
import app.dns.ServerRequests;

public class RemoteConfigCallback implements ServerRequests.RequestCallback {
    private final PlayBackActivity act;

    public RemoteConfigCallback(PlayBackActivity act) {
        this.act = act;
    }

    @Override
    public void onSuccess(String response) {
        // The encrypted reply is always stored exactly as received, so it can be decrypted from
        // the cache later.
        act.cacheStore.putString("listKey", response);
        if (act.needsNetwork) {
            // The cached text is decrypted with AppConfig.tokenF; if the result is empty,
            // categories and the menus stay unchanged.
            String data = AesDecryptor.decrypt(response, AppConfig.tokenF);
            if (!TextUtils.isEmpty(data)) {
                // The TypeToken subclass gives Gson the List<TvListBean> type that erasure would
                // otherwise hide; populateMenus runs only after categories has been replaced.
                act.categories = new Gson().fromJson(data, new ListTypeToken(act).getType());
                act.populateMenus();
            }
        }
    }

    @Override
    public void onFailure(String s) {
        ErrorLog.log("pb_left failed: " + s);
    }
}
