/*
 * Two seconds after the first back press: the press count starts again.
 */
package app.playback.control;

import com.jalderen.player.PBMyPlayerActivity;

import java.util.TimerTask;

public class BackResetTask extends TimerTask {
    private final PBMyPlayerActivity act;

    public BackResetTask(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        act.backPressCount = 0;
    }
}
