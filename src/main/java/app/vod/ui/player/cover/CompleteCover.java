/*
 * When an episode ends, plays the next one.
 */
package app.vod.ui.player.cover;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.receiver.BaseCover;

import app.player.download.PlayController;

public class CompleteCover extends BaseCover {
    public PlayController playController;

    public CompleteCover(Context context) {
        super(context);
    }

    public void setPlayController(PlayController playController) {
        this.playController = playController;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99016 && playController != null) {
            playController.playNext();
        }
    }
}
