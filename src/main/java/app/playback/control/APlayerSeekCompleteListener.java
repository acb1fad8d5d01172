/*
 * A seek finished: playing again.
 */
package app.playback.control;

import com.aplayer.aplayerandroid.APlayerAndroid;

import com.jalderen.player.PBMyPlayerActivity;

public class APlayerSeekCompleteListener implements APlayerAndroid.OnSeekCompleteListener {
    private final PBMyPlayerActivity act;

    public APlayerSeekCompleteListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onSeekComplete() {
        // Resumes playback after every seek, so a seek made while paused also starts playing
        // again.
        act.aPlayer.play();
    }
}
