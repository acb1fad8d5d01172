package app.player.core.util;

import android.content.res.Resources;

/** Pixel offsets of the time-shift scale, scaled from a 1920-wide design. */
public class ScreenAdapter {

    public static int baseWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int offsetWidth(int designPx) {
        return Math.round(designPx * baseWidth() / 1920f);
    }
}
