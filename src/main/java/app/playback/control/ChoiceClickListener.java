/*
 * The choice button opens the episode grid.
 */
package app.playback.control;

import android.view.View;

import com.jalderen.player.PBMyPlayerActivity;

public class ChoiceClickListener implements View.OnClickListener {
    private final PBMyPlayerActivity act;

    public ChoiceClickListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        // The control panel is hidden before the episode list is shown, so the two are never
        // visible together.
        act.sendControlVisible(false);
        act.sendListVisible(true);
    }
}
