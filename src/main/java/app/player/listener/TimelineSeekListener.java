/*
 * Seek-bar listener for the overlay timeline. Each progress change restarts the overlay's hide
 * timer and moves the indicator text over the thumb. The text shows while a touch drag is in
 * progress and is hidden again when it ends.
 */
package app.player.listener;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;

import com.live.palyer.view.IndicatorSeekBar;

/**
 * 时间轴Seek条监听器
 */
public class TimelineSeekListener implements IndicatorSeekBar.OnIndicatorSeekBarChangeListener {

    private final PlayerOverlay overlay;

    public TimelineSeekListener(PlayerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
        PlayerOverlay.scheduleHide(overlay);

        int textWidth = PlayerOverlay.getIndicatorText(overlay).getWidth();
        Drawable thumb = seekBar.getThumb();
        // Example: a thumb 40 wide, text 100 wide, bounds left 200 and bar x 50 give (40 - 100) /
        // 2 + 200 + 50 - 30 = 190.
        Rect thumbBounds = thumb.getBounds();

        // 指示文字跟随滑块水平居中
        PlayerOverlay.getIndicatorText(overlay).setX(
                (thumb.getIntrinsicWidth() - textWidth) / 2 + thumbBounds.left + seekBar.getX() - 30.0F);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        PlayerOverlay.getIndicatorText(overlay).setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PlayerOverlay.getIndicatorText(overlay).setVisibility(View.INVISIBLE);
    }
}
