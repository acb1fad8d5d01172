/*
 * The app's one context-free key-value store (on MMKV): texts, and objects and lists as JSON.
 */
package app.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class PrefsStore {
    public static String getString(String key, String def) {
        return MMKV.defaultMMKV().decodeString(key, def);
    }

    public static void putString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * Saved as JSON text, so getList can read it back when value is a collection.
     */
    public static void saveObject(String key, Object value) {
        putString(key, JsonUtils.toJson(value));
    }

    /**
     * Splits a stored JSON array into elements and parses each one as type; a missing or empty key
     * gives an empty list, while a stored value that is not an array throws from getAsJsonArray.
     */
    public static <T> List<T> getList(String key, Class<T> type) {
        List<T> list = new ArrayList<>();
        String json = getString(key, "");
        if (!json.isEmpty()) {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                list.add(JsonUtils.fromJson(array.get(i).toString(), type));
            }
        }
        return list;
    }
}
