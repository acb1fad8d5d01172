/*
 * Touching the choice button opens the episode grid.
 */
package app.playback.control;

import android.view.View;

import com.jalderen.player.PBMyPlayerActivity;

public class ChoiceTouchListener implements View.OnTouchListener {
    private final PBMyPlayerActivity act;

    public ChoiceTouchListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public boolean onTouch(View v, android.view.MotionEvent event) {
        // Acts only when the touch is released: it marks a seeking gesture, hides the control
        // panel and shows the episode list.
        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            act.isSeekingGesture = true;
            act.sendControlVisible(false);
            act.sendListVisible(true);
        }
        // Returning false leaves the event unconsumed, so the view still handles it itself,
        // including its own click.
        return false;
    }
}
