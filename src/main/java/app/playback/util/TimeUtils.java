/*
 * Player clock text: "HH:mm:ss" from an hour up, else "mm:ss".
 */
package app.playback.util;

import java.util.Locale;

public class TimeUtils {
    public static String formatTime(int ms) {
        int s = Math.max(ms, 0) / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
