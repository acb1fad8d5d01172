/*
 * Timer task that resets the activity's back-press counter to 0; it runs on the Timer's background
 * thread, not the UI thread.
 */
package app.newhome.callback;

import com.calvemex.android.newhome.NewHomeV12Activity;

import java.util.TimerTask;

public class BackPressResetTask extends TimerTask {
    public final NewHomeV12Activity activity;

    public BackPressResetTask(NewHomeV12Activity newHomeV12Activity) {
        this.activity = newHomeV12Activity;
    }

    @Override
    public void run() {
        NewHomeV12Activity.setBackPressCount(this.activity, 0);
    }
}
