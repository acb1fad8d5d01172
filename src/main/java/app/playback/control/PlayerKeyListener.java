/*
 * Turns held D-pad left and right into seek steps on the activity, committing the seek when the
 * key is released.
 */
package app.playback.control;

import android.view.KeyEvent;
import android.view.View;

import com.jalderen.player.NewPBMyPlayerActivity;

// 键盘监听
public class PlayerKeyListener implements View.OnKeyListener {
    private final NewPBMyPlayerActivity activity;

    public PlayerKeyListener(NewPBMyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Keys pass through untouched until the player reports a positive duration.
        if (NewPBMyPlayerActivity.getPlayer(activity).getDuration() <= 0) return false;

        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            boolean isNext = (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);

            // Each ACTION_DOWN, including auto-repeats while the key is held, marks the overlay
            // shown and steps once. ACTION_UP hands the bar's progress to
            // showSeekPosition.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                NewPBMyPlayerActivity.setSeekOverlayShown(activity, true);
                NewPBMyPlayerActivity.callSeekBy(activity, isNext);
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                NewPBMyPlayerActivity.callShowSeekPosition(activity, NewPBMyPlayerActivity.getSeekBar(activity).getProgress());
                return true;
            }
        }
        return false;
    }
}
