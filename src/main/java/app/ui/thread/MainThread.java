/*
 * Runs work on the main looper.
 */
package app.ui.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        handler.post(r);
    }
}
