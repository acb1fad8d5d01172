/*
 * Holds the controller for an a_2 subclass typed on a list of OtherUrl entries; it adds no
 * behavior.
 */
package app.player.download;

import com.kk.taurus.playerbase.entity.ContentInfo;

import d.j.c.c.a_2;

import java.util.List;

public class OtherUrlsTask extends a_2<List<ContentInfo.OtherUrl>> {
    public final PlayController controller;
    public OtherUrlsTask(PlayController controller) {
        this.controller = controller;
    }

}
