package app.playback.control;

import com.jalderen.player.LiveBackActivity;

import app.playback.util.TimeFormatter;

import java.util.TimerTask;

/** LiveBackActivity's progress tick: moves the seek bar and start time, and hides the control bar after ~10 s. */
public class ProgressTask extends TimerTask {
    private final LiveBackActivity activity;

    public ProgressTask(LiveBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!LiveBackActivity.isRunning(activity) || !LiveBackActivity.isPrepared(activity)
                || LiveBackActivity.getMediaPlayer(activity) == null) {
            return;
        }
        final int pos = LiveBackActivity.getMediaPlayer(activity).getCurrentPosition();
        activity.runOnUiThread(() -> {
            LiveBackActivity.getSeekBar(activity).setProgress(pos);
            LiveBackActivity.getControlStartTime(activity).setText(TimeFormatter.formatTime(pos));
            if (LiveBackActivity.getPlaybackControl(activity).getVisibility() == android.view.View.VISIBLE
                    && LiveBackActivity.incrementTickCount(activity) > LiveBackActivity.getHideAfterTicks(activity)) {
                LiveBackActivity.showControlBar(activity, false);
                LiveBackActivity.setTickCount(activity, 0);
            }
        });
    }
}
