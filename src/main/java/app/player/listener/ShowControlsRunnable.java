/*
 * Asks the activity to show its OSD controls when run, so the action can be posted with a delay.
 */
package app.player.listener;

import com.live.palyer.MyPlayerActivity;

/**
 * 显示 OSD 控件的 Runnable
 */
public class ShowControlsRunnable implements Runnable {
    private final MyPlayerActivity activity;

    public ShowControlsRunnable(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setOsdVisible(true);
    }
}
