/*
 * The older player's MediaPlayer handler; nothing posts to it.
 */
package app.playback.control;

import android.os.Handler;

import com.jalderen.player.PBMyPlayerActivity;

public class MediaHandler extends Handler {
    private final PBMyPlayerActivity act;

    public MediaHandler(PBMyPlayerActivity act) {
        this.act = act;
    }
}
