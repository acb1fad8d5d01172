/*
 * Holds the controller for a TypeToken subclass typed on a list of OtherUrl entries; it adds no
 * behavior.
 */
package app.player.download;

import com.kk.taurus.playerbase.entity.ContentInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OtherUrlsTypeToken extends TypeToken<List<ContentInfo.OtherUrl>> {
    public final PlayController controller;
    public OtherUrlsTypeToken(PlayController controller) {
        this.controller = controller;
    }

}
