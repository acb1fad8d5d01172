/*
 * A programme played to its end: the next one starts.
 */
package app.playback.control;

import com.aplayer.aplayerandroid.APlayerAndroid;

import com.jalderen.player.PBMyPlayerActivity;

public class APlayerPlayCompleteListener implements APlayerAndroid.OnPlayCompleteListener {
    private final PBMyPlayerActivity act;

    public APlayerPlayCompleteListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onPlayComplete(String ret) {
        act.stopProgressTimer();
        act.playNext(false);
    }
}
