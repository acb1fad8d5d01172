/*
 * Reads the bar's listener field again on every touch event rather than keeping a copy, so a
 * listener set or cleared after construction takes effect at once; nothing is passed on for
 * progress changes.
 */
package app.player.listener.seekbar;

import android.widget.SeekBar;

import com.live.palyer.view.IndicatorSeekBar;

/** Hands the bar's touch start/stop to its indicator listener, if one is set. */
public class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final IndicatorSeekBar bar;

    public ProgressChangeListener(IndicatorSeekBar bar) {
        this.bar = bar;
    }

    /**
     * Empty: progress updates reach no listener through this class.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (bar.mIndicatorSeekBarChangeListener != null) {
            bar.mIndicatorSeekBarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (bar.mIndicatorSeekBarChangeListener != null) {
            bar.mIndicatorSeekBarChangeListener.onStopTrackingTouch(seekBar);
        }
    }
}
