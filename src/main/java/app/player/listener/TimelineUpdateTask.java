/*
 * Timer task that copies shiftMillis into elapsedTime, then sends message 1 so the overlay
 * handler performs the seek on its own thread.
 */
package app.player.listener;

import java.util.TimerTask;

public class TimelineUpdateTask extends TimerTask {

    private final PlayerOverlay overlay;

    public TimelineUpdateTask(PlayerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.elapsedTime = overlay.shiftMillis;
        overlay.handler.sendEmptyMessage(1);
    }
}
