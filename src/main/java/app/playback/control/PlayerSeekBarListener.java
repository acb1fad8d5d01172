/*
 * Mirrors PlayerKeyListener for touch. Grabbing the thumb marks the seek overlay shown, which
 * stops message 8 from moving the bar, and releasing it passes the bar's progress to
 * showSeekPosition.
 */
package app.playback.control;

import android.widget.SeekBar;

import com.jalderen.player.NewPBMyPlayerActivity;

// 进度条拖拽监听
public class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final NewPBMyPlayerActivity activity;

    public PlayerSeekBarListener(NewPBMyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        NewPBMyPlayerActivity.setSeekOverlayShown(activity, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        NewPBMyPlayerActivity.callShowSeekPosition(activity, seekBar.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 进度改变时不需要特别处理
    }
}
