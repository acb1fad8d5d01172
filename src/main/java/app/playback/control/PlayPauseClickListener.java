/*
 * Play/pause button: toggles and keeps the panel up.
 */
package app.playback.control;

import android.view.View;

public class PlayPauseClickListener implements View.OnClickListener {
    private final PlayerControlPanel panel;

    public PlayPauseClickListener(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        PlayerControlPanel.getActivity(panel).togglePlayPause();
        PlayerControlPanel.restartHideTimer(panel);
    }
}
