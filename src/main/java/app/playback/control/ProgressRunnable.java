/*
 * Refreshes the progress bar once (not posted by the player).
 */
package app.playback.control;


import com.jalderen.player.PBMyPlayerActivity;

public class ProgressRunnable implements Runnable {
    private final PBMyPlayerActivity act;

    public ProgressRunnable(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        act.playHandler.sendEmptyMessage(act.msgProgress);
    }
}
