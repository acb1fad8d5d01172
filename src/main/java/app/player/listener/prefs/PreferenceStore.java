/*
 * Wraps PrefsUtils with a held Context, so callers read and write preference texts by key alone; a
 * key that was never written reads back as an empty string.
 */
package app.player.listener.prefs;

import android.content.Context;

import app.dns.util.PrefsUtils;

/** The saved channel position (channel_classifyid, channel_index) in the app's preferences. */
public class PreferenceStore {
    private final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public String getString(String key) {
        return (String) PrefsUtils.get(context, key, "");
    }

    public void putString(String key, String value) {
        PrefsUtils.putString(context, key, value);
    }
}
