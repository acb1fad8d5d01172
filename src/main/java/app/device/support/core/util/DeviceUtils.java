package app.device.support.core.util;

import android.content.Context;

public class DeviceUtils {
    /** Whether this box is too weak for 4K-class items; no box is known to be. */
    public static boolean isLimitedDevice(Context context) {
        return false;
    }
}
