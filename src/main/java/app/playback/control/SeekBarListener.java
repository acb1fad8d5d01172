package app.playback.control;

import android.widget.SeekBar;

import com.jalderen.player.LiveBackActivity;

/** A new seek bar position becomes LiveBackActivity's target, then is played from. */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final LiveBackActivity activity;

    public SeekBarListener(LiveBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LiveBackActivity.setLastProgress(activity, progress);
        activity.seekAndPlay(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LiveBackActivity.setLastProgress(activity, seekBar.getProgress());
        activity.seekAndPlay(seekBar.getProgress());
    }
}
