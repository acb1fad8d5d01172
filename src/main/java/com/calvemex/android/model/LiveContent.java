/*
 * The rows of a live home page: channel rows (item type 114) and category rows (113). Parcelable
 * as its JSON, since the rows go from the loading thread to the page in a Bundle.
 */
package com.calvemex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.JsonUtils;

import java.util.List;

/**
 * Crosses a Bundle as one JSON string rather than field by field, so a field added to any nested
 * class travels through the parcel with no parcel code changed.
 */
public class LiveContent implements Parcelable {
    private int code;
    private int total;
    /**
     * The rows in order; stays null unless setData or parsing fills it.
     */
    private List<DataBean> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * One row of the live page; its setters let rows be built in code as well as read from JSON.
     */
    public static class DataBean {
        private int id;
        private String title;
        private boolean showTitle;
        private int itemType;
        private List<WidgetsBean> widgets;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public boolean isShowTitle() { return showTitle; }
        public void setShowTitle(boolean showTitle) { this.showTitle = showTitle; }
        public int getItemType() { return itemType; }
        public void setItemType(int itemType) { this.itemType = itemType; }
        public List<WidgetsBean> getWidgets() { return widgets; }
        public void setWidgets(List<WidgetsBean> widgets) { this.widgets = widgets; }

        /**
         * Numbers and text are kept apart: classifyId, index, isrecord, recordid and timeshift are
         * ints and start at 0, while id, order and the other fields are Strings and start null.
         */
        public static class WidgetsBean {
            private int classifyId;
            private String dname;
            private String hd;
            private String icon;
            private String id;
            private int index;
            private int isrecord;
            private String note;
            private String order;
            private int recordid;
            private int timeshift;
            private String type;
            private String url;

            public int getClassifyId() { return classifyId; }
            public void setClassifyId(int classifyId) { this.classifyId = classifyId; }
            public String getDname() { return dname; }
            public void setDname(String dname) { this.dname = dname; }
            public String getHd() { return hd; }
            public void setHd(String hd) { this.hd = hd; }
            public String getIcon() { return icon; }
            public void setIcon(String icon) { this.icon = icon; }
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public int getIndex() { return index; }
            public void setIndex(int index) { this.index = index; }
            public int getIsrecord() { return isrecord; }
            public void setIsrecord(int isrecord) { this.isrecord = isrecord; }
            public String getNote() { return note; }
            public void setNote(String note) { this.note = note; }
            public String getOrder() { return order; }
            public void setOrder(String order) { this.order = order; }
            public int getRecordid() { return recordid; }
            public void setRecordid(int recordid) { this.recordid = recordid; }
            public int getTimeshift() { return timeshift; }
            public void setTimeshift(int timeshift) { this.timeshift = timeshift; }
            public String getType() { return type; }
            public void setType(String type) { this.type = type; }
            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
        }
    }

    /**
     * No file descriptors are written, hence 0.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries this one string only; anything else written here would put it out of
        // step with createFromParcel, which reads a single string.
        dest.writeString(JsonUtils.toJson(this));
    }

    /**
     * Always yields a LiveContent: LiveChannelContent inherits this CREATOR, so an instance of it
     * passed through a parcel is rebuilt as its base class.
     */
    public static final Creator<LiveContent> CREATOR = new Creator<LiveContent>() {
        @Override
        public LiveContent createFromParcel(Parcel in) { return JsonUtils.fromJson(in.readString(), LiveContent.class); }

        // The array factory the Parcelable contract asks for; entries start null.
        @Override
        public LiveContent[] newArray(int size) { return new LiveContent[size]; }
    };
}
