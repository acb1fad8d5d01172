/*
 * The covers of a video view under their keys (playerbase's ReceiverGroup).
 */
package app.media.player.base.cover;

import app.media.cover.CoverSetValues;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class CoverSet extends ReceiverGroup {
    public CoverSet(CoverSetValues values) {
        super(values);
    }

    public void addCover(String key, BaseCover cover) {
        addReceiver(key, cover);
    }
}
