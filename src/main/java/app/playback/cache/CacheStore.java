/*
 * The catch-up screen's store of raw server replies (SharedPreferences "playback_cache").
 */
package app.playback.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheStore {
    private final SharedPreferences prefs;

    public CacheStore(Context context) {
        // The preferences are private to the app, and every CacheStore instance uses the same one.
        prefs = context.getSharedPreferences("playback_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key returns "" rather than null.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value.
        prefs.edit().putString(key, value).apply();
    }
}
