/*
 * A mutable EPG row that is filled through setters and read through getters. Start and end times
 * stay as strings and are not parsed here.
 */
package com.live.palyer.model;

/** One EPG row; statue 3 = catch-up playable, 4 = on air, -1 = future day, 0 = none. */
public class EpgBean {
    private String channelId, name, epgId, startTime, endTime, desc, url, type;
    /**
     * Stays 0 until setStatue is called.
     */
    private int statue;

    public void setChannelId(String channelId) { this.channelId = channelId; }
    public void setName(String name) { this.name = name; }
    public void setEpgId(String epgId) { this.epgId = epgId; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setUrl(String url) { this.url = url; }
    public void setType(String type) { this.type = type; }
    public void setStatue(int statue) { this.statue = statue; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getName() { return name; }
    public String getDesc() { return desc; }
    public String getUrl() { return url; }
    public int getStatue() { return statue; }
    /**
     * Returns the same int as getStatue, so the two getters always agree.
     */
    public int isStatue() { return statue; }
}
