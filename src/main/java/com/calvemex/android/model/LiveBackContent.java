/*
 * The rows of the catch-up home page: channel rows (item type 114) and group rows (113). Parcelable
 * as its JSON, since the rows go from the loading thread to the page in a Bundle.
 */
package com.calvemex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.JsonUtils;

import java.util.List;

/**
 * Parcelable by way of a single JSON string: the whole tree, rows and widgets included, is written
 * as one string and rebuilt from it, so the nested classes need no Parcelable code of their own.
 */
public class LiveBackContent implements Parcelable {
    private int code;
    private int total;
    /**
     * Rows in display order; null until setData or parsing fills it.
     */
    private List<DataBean> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * One row: its id and title, whether the title is shown, its item type and its widgets; every
     * field has a setter, so rows can be built in code as well as parsed.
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
         * A channel or group entry of a row; every field is kept as a String, id included, and is
         * null when not set.
         */
        public static class WidgetsBean {
            private String className;
            private String alias;
            private String hd;
            private String icon;
            private String id;
            private String link;
            private String name;
            private String source;
            private String type;

            public String getClassName() { return className; }
            public void setClassName(String className) { this.className = className; }
            public String getAlias() { return alias; }
            public void setAlias(String alias) { this.alias = alias; }
            public String getHd() { return hd; }
            public void setHd(String hd) { this.hd = hd; }
            public String getIcon() { return icon; }
            public void setIcon(String icon) { this.icon = icon; }
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getLink() { return link; }
            public void setLink(String link) { this.link = link; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getSource() { return source; }
            public void setSource(String source) { this.source = source; }
            public String getType() { return type; }
            public void setType(String type) { this.type = type; }
        }
    }

    /**
     * Returns 0 because the parcel holds only a string, no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay the only value written, since createFromParcel reads back exactly one
        // string.
        dest.writeString(JsonUtils.toJson(this));
    }

    /**
     * createFromParcel builds a LiveBackContent whatever was written; a subclass such as
     * LBChannelContent inherits this CREATOR, so it comes back from a parcel as a plain
     * LiveBackContent.
     */
    public static final Creator<LiveBackContent> CREATOR = new Creator<LiveBackContent>() {
        @Override
        public LiveBackContent createFromParcel(Parcel in) { return JsonUtils.fromJson(in.readString(), LiveBackContent.class); }

        // The array factory the Parcelable contract asks for; its slots start null.
        @Override
        public LiveBackContent[] newArray(int size) { return new LiveBackContent[size]; }
    };
}
