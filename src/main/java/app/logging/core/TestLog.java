/*
 * Formatted debug log.
 */
package app.logging.core;

import android.util.Log;

public class TestLog {
    /**
     * Both methods log under the tag "TestLog"; String.format throws if the format does not match
     * the arguments.
     */
    public static void e(String fmt, Object... args) {
        Log.e("TestLog", String.format(fmt, args));
    }

    public static void d(String fmt, Object... args) {
        Log.d("TestLog", String.format(fmt, args));
    }
}
