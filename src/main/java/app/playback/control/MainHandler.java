/*
 * The older player's main handler; nothing posts to it.
 */
package app.playback.control;

import android.os.Handler;

import com.jalderen.player.PBMyPlayerActivity;

public class MainHandler extends Handler {
    private final PBMyPlayerActivity act;

    public MainHandler(PBMyPlayerActivity act) {
        this.act = act;
    }
}
