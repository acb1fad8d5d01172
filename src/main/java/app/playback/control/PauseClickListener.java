/*
 * The big pause button resumes.
 */
package app.playback.control;

import android.view.View;

import com.jalderen.player.PBMyPlayerActivity;

public class PauseClickListener implements View.OnClickListener {
    private final PBMyPlayerActivity act;

    public PauseClickListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.togglePlayPause();
    }
}
