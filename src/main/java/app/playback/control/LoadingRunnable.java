package app.playback.control;

import com.jalderen.player.LiveBackActivity;

/** While LiveBackActivity runs, shows its download speed in the buffer prompt once a second while buffering. */
public class LoadingRunnable implements Runnable {
    private final LiveBackActivity activity;

    public LoadingRunnable(LiveBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (LiveBackActivity.isRunning(activity)) {
            if (LiveBackActivity.isBuffering(activity)) {
                final long speed = activity.getNetSpeed(activity);
                activity.runOnUiThread(() -> LiveBackActivity.getBufferPrompt(activity).setText(speed + "KB/s"));
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
