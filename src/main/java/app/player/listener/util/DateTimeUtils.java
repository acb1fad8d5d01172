/*
 * A new SimpleDateFormat on each call avoids any shared formatter state; the device's default time
 * zone and locale apply.
 */
package app.player.listener.util;

import java.text.SimpleDateFormat;

public class DateTimeUtils {

    /** "yyyy-MM-dd HH:mm:ss" to epoch ms; 0 when unreadable. */
    public static long parseToMillis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }
}
