/*
 * Runnable that passes the live list JSON from LiveListCallback to MyApplication.liveListCache.saveListCache.
 * It skips null or empty strings, so the check inside run is the only guard on what gets saved.
 */
package app.home.content;

import android.text.TextUtils;

import com.calvemex.android.iptv.arb.film.MyApplication;

public class SaveListCacheTask implements Runnable {
    public final LiveListCallback listCallback;
    public final String cacheJson;

    public SaveListCacheTask(LiveListCallback listCallback,String cacheJson) {
        this.listCallback = listCallback;
        this.cacheJson = cacheJson;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(cacheJson)) {
            MyApplication.liveListCache.saveListCache(cacheJson);
        }
    }
}
