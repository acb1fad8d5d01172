/*
 * One playable video of a player's list (extra "videolist"): its name and stream address.
 */
package com.ev.player.model;

import java.io.Serializable;

public class VodVideo implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
