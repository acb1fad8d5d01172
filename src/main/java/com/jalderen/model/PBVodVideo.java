/*
 * A catch-up programme as PlayBackActivity hands it to the player: the stream address split into
 * its stream host and channel id.
 */
package com.jalderen.model;

import com.ev.player.model.VodVideo;

public class PBVodVideo extends VodVideo {
    private String channelId;
    private String link;
    private String streamip;
    private String type;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setStreamip(String streamip) {
        this.streamip = streamip;
    }

    public void setType(String type) {
        this.type = type;
    }
}
