/*
 * The surface went away: the progress timer stops.
 */
package app.playback.control;

import com.aplayer.aplayerandroid.APlayerAndroid;

import com.jalderen.player.PBMyPlayerActivity;

public class APlayerSurfaceDestroyListener implements APlayerAndroid.OnSurfaceDestroyListener {
    private final PBMyPlayerActivity act;

    public APlayerSurfaceDestroyListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onSurfaceDestroy() {
        // Only the progress timer stops; the player is left as it is, and progress updates pause
        // until the timer is started again.
        act.stopProgressTimer();
    }
}
