/*
 * Timer task that sends message 0, so the overlay handler hides the overlay on the handler's
 * thread.
 */
package app.player.listener;

import java.util.TimerTask;

public class TimelineHideTask extends TimerTask {

    private final PlayerOverlay overlay;

    public TimelineHideTask(PlayerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.handler.sendEmptyMessage(0);
    }
}
