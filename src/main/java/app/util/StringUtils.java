/*
 * Text helpers.
 */
package app.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s) || "null".equalsIgnoreCase(s.trim());
    }

    /** The text with every occurrence of target taken out. */
    public static String remove(String s, String target) {
        return s == null ? null : s.replace(target, "");
    }
}
