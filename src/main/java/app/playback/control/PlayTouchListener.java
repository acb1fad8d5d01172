/*
 * Touching the play button keeps the panel up.
 */
package app.playback.control;

import android.view.MotionEvent;
import android.view.View;

public class PlayTouchListener implements View.OnTouchListener {
    private final PlayerControlPanel panel;

    public PlayTouchListener(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            PlayerControlPanel.restartHideTimer(panel);
        }
        return false;
    }
}
