/*
 * The app's one preferences file: get returns the stored value in the type of its default.
 */
package app.dns.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every method works on the same private "config" preferences file, so keys from any caller share
 * one namespace.
 */
public class PrefsUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * The type read is chosen by the default's runtime type. For example, get(ctx, "n", 0) returns
     * an Integer. A Float, Double, String or null default reads the key as a string, so a default
     * of 1.5f reads with default "1.5". A stored value of a different type makes SharedPreferences
     * throw ClassCastException.
     */
    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = prefs(context);
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        }
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        }
        if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        }
        return sp.getString(key, def == null ? null : String.valueOf(def));
    }

    /**
     * The branches mirror get, so a value stored with one type must be read back with a default of
     * the same type. apply writes to disk asynchronously.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value goes to putString as null, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * putString and saveString both just call put.
     */
    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    /** Remembers the tracker that served a stream URL. */
    public static void saveTracker(Context context, String url, String trackerUrl) {
        // The key is "tracker_" followed by the full stream URL, so each URL keeps its own tracker
        // entry and a new one replaces the old.
        put(context, "tracker_" + url, trackerUrl);
    }
}
