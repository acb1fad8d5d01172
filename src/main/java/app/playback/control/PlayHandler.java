/*
 * The older player's UI messages (PBMyPlayerActivity.playHandler), one per sender: 1 load layer
 * (sendLoadVisible), 3 control bar shown (sendShowControl), 4 title bar (sendTitleVisible),
 * 5 control bar (sendControlVisible), 6 pause overlay (sendPauseVisible), 7 episode grid
 * (sendListVisible), 8 progress from the player, -100 the delay check.
 */
package app.playback.control;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalderen.player.PBMyPlayerActivity;

import app.dns.AppConfig;

public class PlayHandler extends Handler {
    private final PBMyPlayerActivity act;

    public PlayHandler(PBMyPlayerActivity act) {
        this.act = act;
    }

    private static int visibility(Message msg) {
        return (Boolean) msg.obj ? View.VISIBLE : View.GONE;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                act.vodLoadAnim.setVisibility(visibility(msg));
                break;
            case 3:
                act.controlBar.setVisibility(View.VISIBLE);
                break;
            case 4:
                act.topLinearLayout.setVisibility(visibility(msg));
                break;
            case 5:
                act.controlBar.setVisibility(visibility(msg));
                break;
            case 6:
                act.containerBigPause.setVisibility(visibility(msg));
                break;
            case 7:
                act.gvListLayout.setVisibility(visibility(msg));
                if ((Boolean) msg.obj) {
                    act.videoGrid.requestFocus();
                    act.videoGrid.setSelection(act.vodIndex);
                }
                break;
            case 8:
                if (act.aPlayer != null) {
                    act.controlBar.setProgressValue(act.aPlayer.getPosition());
                    act.controlBar.setCurrentTimeText(act.aPlayer.getPosition());
                }
                break;
            case -100:
                AppConfig.logStep("step delay check, state=" + act.playerState);
                break;
        }
    }
}
