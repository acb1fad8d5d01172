/*
 * The app's Gson helper.
 */
package app.util;

import com.google.gson.Gson;

public class JsonUtils {
    /**
     * One Gson instance serves every call; Gson is thread-safe, so concurrent use needs no
     * locking.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
