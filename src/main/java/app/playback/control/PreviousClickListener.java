/*
 * Previous button: plays the previous programme.
 */
package app.playback.control;

import android.view.View;

public class PreviousClickListener implements View.OnClickListener {
    private final PlayerControlPanel panel;

    public PreviousClickListener(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.resetAndPlay();
    }
}
