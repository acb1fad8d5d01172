/*
 * APlayer's state: kept, and shown on the play button.
 */
package app.playback.control;

import com.aplayer.aplayerandroid.APlayerAndroid;

import com.jalderen.player.PBMyPlayerActivity;

public class APlayerPlayStateChangeListener implements APlayerAndroid.OnPlayStateChangeListener {
    private final PBMyPlayerActivity act;

    public APlayerPlayStateChangeListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onPlayStateChange(int cur, int pre) {
        // Keeps the latest state for other code to read and ignores pre. The button gets
        // updatePlayIcon(true) only when cur equals stateStarted, and false for any other state.
        act.playerState = cur;
        act.controlBar.updatePlayIcon(cur == act.stateStarted);
    }
}
