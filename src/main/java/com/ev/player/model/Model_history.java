/*
 * One watch record per programme sid: the episode title played, the position in ms and the play
 * type ("http" for the fast source, "DL" for the P2P source). A row of the local database.
 */
package com.ev.player.model;

import java.io.Serializable;

public class Model_history implements Serializable {
    private String sid;
    private String name;
    private String logo;
    private String playIndex;
    private int playPos;
    private String ispsd;

    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getPlayIndex() { return playIndex; }
    public void setPlayIndex(String playIndex) { this.playIndex = playIndex; }
    public int getPlayPos() { return playPos; }
    public void setPlayPos(int playPos) { this.playPos = playPos; }
    public String getIspsd() { return ispsd; }
    public void setIspsd(String ispsd) { this.ispsd = ispsd; }
}
