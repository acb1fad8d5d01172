/*
 * Next button: plays the next programme.
 */
package app.playback.control;

import android.view.View;

public class NextClickListener implements View.OnClickListener {
    private final PlayerControlPanel panel;

    public NextClickListener(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.resetToStart();
    }
}
