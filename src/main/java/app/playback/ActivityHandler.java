/*
 * The catch-up screen's handler (PlayBackActivity.mHandler); nothing posts to it.
 */
package app.playback;

import android.os.Handler;

import com.jalderen.PlayBackActivity;

public class ActivityHandler extends Handler {
    public final PlayBackActivity activity;

    public ActivityHandler(PlayBackActivity activity) {
        this.activity = activity;
    }
}
