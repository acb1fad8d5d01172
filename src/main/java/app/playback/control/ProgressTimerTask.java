/*
 * Every second asks the older player's UI thread to refresh the progress (message 8).
 */
package app.playback.control;

import com.jalderen.player.PBMyPlayerActivity;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask {
    private final PBMyPlayerActivity act;

    public ProgressTimerTask(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        act.playHandler.sendEmptyMessage(act.msgProgress);
    }
}
