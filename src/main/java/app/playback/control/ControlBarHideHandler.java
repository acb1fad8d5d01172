/*
 * Hides the control panel for any message it receives. The panel's hide timer posts here from its
 * Timer thread, so the views change on this handler's thread.
 */
package app.playback.control;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ControlBarHideHandler extends Handler {
    private final PlayerControlPanel panel;

    public ControlBarHideHandler(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        panel.setVisibility(View.GONE);
    }
}
