/*
 * A serializable live channel record, built through one of two constructors and read through
 * getters. Only classifyId, url and index can change after construction.
 */
package com.live.palyer.model;

import java.io.Serializable;
import java.util.List;

/** One live channel; playUrls holds EncryptUrlModel sources, epgUrl the picture-in-picture source. */
public class Model_LiveProgram implements Serializable {
    private int classifyId;
    private String dname, hd, icon, id, note, order, timeshifturl, url, type, epgUrl;
    private int isrecord, recordid, timeshift, ismultitrack, index;
    /**
     * The list passed in is stored as is, not copied, so later changes the caller makes to that
     * list show up here. Serializing the record also serializes this list and its entries.
     */
    private List<com.veldavia.http.model.EncryptUrlModel> playUrls;

    /**
     * Full constructor. It never sets index, so index stays 0 unless setIndex is called later.
     */
    public Model_LiveProgram(int classifyId, String dname, String hd, String icon, String id, int isrecord, int recordid,
                             String note, String order, int timeshift, int ismultitrack, String timeshifturl, String url,
                             List playUrls, String type, String epgUrl) {
        this.classifyId = classifyId; this.dname = dname; this.hd = hd; this.icon = icon; this.id = id;
        this.isrecord = isrecord; this.recordid = recordid; this.note = note; this.order = order;
        this.timeshift = timeshift; this.ismultitrack = ismultitrack; this.timeshifturl = timeshifturl;
        this.url = url; this.playUrls = playUrls; this.type = type; this.epgUrl = epgUrl;
    }

    /**
     * Takes the same fields in a different order: type and url come early, and recordid comes
     * before isrecord. Switching between the two constructors therefore needs every argument
     * checked by position.
     */
    public Model_LiveProgram(int classifyId, String dname, String type, String url, List playUrls, String icon, String order,
                             String note, String hd, String id, int timeshift, int ismultitrack, String timeshifturl,
                             int recordid, int isrecord, int index) {
        // Delegates to the full constructor with epgUrl set to null, then stores index, which the
        // full constructor never touches.
        this(classifyId, dname, hd, icon, id, isrecord, recordid, note, order, timeshift, ismultitrack, timeshifturl,
                url, playUrls, type, null);
        this.index = index;
    }

    public int getClassifyId() { return classifyId; }
    public void setClassifyId(int classifyId) { this.classifyId = classifyId; }
    public String getDname() { return dname; }
    public String getHd() { return hd; }
    public String getIcon() { return icon; }
    public String getId() { return id; }
    public int getIsrecord() { return isrecord; }
    public int getRecordid() { return recordid; }
    public String getNote() { return note; }
    public String getOrder() { return order; }
    public int getTimeshift() { return timeshift; }
    public int getIsmultitrack() { return ismultitrack; }
    public String getTimeshifturl() { return timeshifturl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public List getPlayUrls() { return playUrls; }
    public String getType() { return type; }
    public String getEpgUrl() { return epgUrl; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}
