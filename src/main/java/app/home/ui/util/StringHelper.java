package app.home.ui.util;

public class StringHelper {
    /** The name without spaces, for comparing a left item with secondLevName. */
    public static String normalize(String s) {
        return s == null ? "" : s.replaceAll("\\s+", "");
    }
}
