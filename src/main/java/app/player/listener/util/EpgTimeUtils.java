package app.player.listener.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Clock texts and minute differences of the time-shift scale; its centre is now. */
public class EpgTimeUtils {

    public static String currentTimeText() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    public static String defaultTimeLabel() {
        return currentTimeText();
    }

    public static String getBaseTime() {
        return currentTimeText();
    }

    public static String currentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Minutes from a to b. */
    public static int diffMinutes(Date a, Date b) {
        return (int) ((b.getTime() - a.getTime()) / 60000L);
    }

    /** Minutes from the first HH:mm to the second. */
    public static int diffMinutes(String first, String second) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            return diffMinutes(df.parse(first), df.parse(second));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" start lies within the scale's 8 hours either side of now. */
    public static boolean isInDisplayRange(String startime) {
        long diff = Math.abs(DateTimeUtils.parseToMillis(startime) - System.currentTimeMillis());
        return diff <= 8 * 3600 * 1000L;
    }
}
