/*
 * Opens a programme's URL (what 2, obj url; arg1 1 start, 2 switch) in APlayer, or in the
 * MediaPlayer when not on the APlayer path.
 */
package app.playback.control;

import android.os.Handler;
import android.os.Message;

import com.jalderen.player.PBMyPlayerActivity;

public class PlayUrlHandler extends Handler {
    private final PBMyPlayerActivity act;

    public PlayUrlHandler(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 2) {
            return;
        }
        String url = (String) msg.obj;
        if (act.isStb) {
            if (msg.arg1 == 2) {
                act.aPlayer.close();
            }
            act.aPlayer.open(url);
        } else if (msg.arg1 == 2) {
            act.doSwitch(url);
        } else {
            act.doPlay(url);
        }
    }
}
