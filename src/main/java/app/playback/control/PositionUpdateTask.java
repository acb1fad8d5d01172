/*
 * Runs on the Timer thread that scheduleSeekStep starts, one second after the last D-pad step. It
 * seeks the panel's player to seekTargetPosition, then restarts the activity's progress timer,
 * which was stopped when stepping began.
 */
package app.playback.control;

import java.util.TimerTask;

public class PositionUpdateTask extends TimerTask {
    private final PlayerControlPanel panel;

    public PositionUpdateTask(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (PlayerConfig.debug) {
            System.out.println("descPos = " + panel.seekTargetPosition
                    + "     mTotalTime=" + panel.mTotalTime);
        }

        panel.seekToPosition(panel.seekTargetPosition);
        PlayerControlPanel.getActivity(panel).startProgressTimer();
    }
}
