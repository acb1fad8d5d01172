/*
 * Describes one category of entries: a name, an int id, an icon string and a list of ListBean
 * records, each a flat set of string and int attributes. Getters return fields as is, setters
 * replace them, and both toString methods render every printed field for logging. Both levels have
 * a field named classifyId, but nothing links them; setting the category's id leaves the ids
 * inside the list unchanged.
 */
package com.veldavia.http.model;

import java.util.List;

public class HomeDataBean {

    public String classify;
    public int classifyId;
    public String icon;
    /**
     * Has no setter, so it is filled only through the public field; getList returns this same
     * list, which may be null.
     */
    public List<ListBean> list;

    public String getClassify() {
        return classify;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public String getIcon() {
        return icon;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    /**
     * Appends list through the list's own toString, so every ListBean is printed in full; a long
     * list produces a long string.
     */
    @Override
    public String toString() {
        return "HomeDataBean{" +
                "classify='" + classify + '\'' +
                ", classifyId=" + classifyId +
                ", icon='" + icon + '\'' +
                ", list=" + list +
                '}';
    }


    public static class ListBean {

        /**
         * Kept separately from the outer classifyId; a reader who needs each entry's category must
         * make sure it was set on that entry.
         */
        public int classifyId;
        public String dname;
        public String hd;
        public String icon;
        public String id;
        /**
         * isrecord, timeshift and ismultitrack are ints, not booleans; nothing here limits them to
         * 0 or 1, so readers should not assume that range.
         */
        public int isrecord;
        public String note;
        /**
         * order is a String, so any sort on it compares text: for example, "10" sorts before "9".
         */
        public String order;
        public int recordid;
        public int timeshift;
        public int ismultitrack;
        public String type;
        public String url;
        /**
         * epgurl and timeshifturl have getters but no setters; toString prints timeshifturl but
         * leaves epgurl out.
         */
        public String epgurl;
        public String timeshifturl;


        public String getEpgurl() {
            return epgurl;
        }

        public int getClassifyId() {
            return classifyId;
        }

        public String getDname() {
            return dname;
        }

        public String getHd() {
            return hd;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public int getIsmultitrack() {
            return ismultitrack;
        }

        public int getIsrecord() {
            return isrecord;
        }

        public String getNote() {
            return note;
        }

        public String getOrder() {
            return order;
        }

        public int getRecordid() {
            return recordid;
        }

        public int getTimeshift() {
            return timeshift;
        }

        public String getTimeshifturl() {
            return timeshifturl;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setClassifyId(int classifyId) {
            this.classifyId = classifyId;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        public void setHd(String hd) {
            this.hd = hd;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsmultitrack(int ismultitrack) {
            this.ismultitrack = ismultitrack;
        }

        public void setIsrecord(int isrecord) {
            this.isrecord = isrecord;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setRecordid(int recordid) {
            this.recordid = recordid;
        }

        public void setTimeshift(int timeshift) {
            this.timeshift = timeshift;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "classifyId=" + classifyId +
                    ", dname='" + dname + '\'' +
                    ", hd='" + hd + '\'' +
                    ", icon='" + icon + '\'' +
                    ", id='" + id + '\'' +
                    ", isrecord=" + isrecord +
                    ", note='" + note + '\'' +
                    ", order='" + order + '\'' +
                    ", recordid=" + recordid +
                    ", timeshift=" + timeshift +
                    ", ismultitrack=" + ismultitrack +
                    ", type='" + type + '\'' +
                    ", url='" + url + '\'' +
                    ", timeshifturl='" + timeshifturl + '\'' +
                    '}';
        }
    }
}
