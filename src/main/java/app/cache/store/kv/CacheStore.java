/*
 * Reads and writes strings in the private SharedPreferences file cache_store through the
 * application instance. putString uses apply, so getString sees the new value at once, while the
 * disk write happens later in the background.
 */
package app.cache.store.kv;

import android.content.Context;

import com.calvemex.android.iptv.arb.film.MyApplication;

/** Key-value cache of server replies (EPG days, key channelId + date). */
public class CacheStore {

    public static String getString(String key, String def) {
        return MyApplication.getInstance().getSharedPreferences("cache_store", Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(String key, String value) {
        MyApplication.getInstance().getSharedPreferences("cache_store", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
