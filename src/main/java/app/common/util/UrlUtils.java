/*
 * Url helpers.
 */
package app.common.util;

import android.net.Uri;

public class UrlUtils {
    /**
     * Returns "" rather than null for null, empty or host-less input, such as a relative path like
     * "a/b".
     */
    public static String getHost(String url) {
        if (isEmpty(url)) return "";
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
