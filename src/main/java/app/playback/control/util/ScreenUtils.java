/*
 * Screen sizes for the older player: {width, height} in pixels; the buffer picture is a tenth
 * of the screen each way.
 */
package app.playback.control.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static Integer[] getScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new Integer[]{dm.widthPixels, dm.heightPixels};
    }

    public static Integer[] getBufferSize(Activity activity) {
        Integer[] screen = getScreenSize(activity);
        return new Integer[]{screen[0] / 10, screen[1] / 10};
    }
}
