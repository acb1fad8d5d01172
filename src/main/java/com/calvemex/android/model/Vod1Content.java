/*
 * The rows of a VOD home page (item types 115 to 119): video widgets, and for 117 category
 * widgets. Parcelable as its JSON, since the rows go from the loading thread to the page in a Bundle.
 */
package com.calvemex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.JsonUtils;

import java.util.List;

/**
 * Sent through a Bundle as one JSON string; data has a getter but no setter, so the rows come from
 * createFromParcel or JSON parsing.
 */
public class Vod1Content implements Parcelable {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * One row; ContentAdapter in the home screen shows the title when showTitle is set and then
     * one card per entry of widgets.
     */
    public static class DataBean {
        private int itemType;
        private boolean showTitle;
        private String title;
        private List<WidgetsBean> widgets;
        private List<WidgetsBean2> widgets2;

        public int getItemType() { return itemType; }
        public void setItemType(int itemType) { this.itemType = itemType; }
        public boolean isShowTitle() { return showTitle; }
        public void setShowTitle(boolean showTitle) { this.showTitle = showTitle; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public List<WidgetsBean> getWidgets() { return widgets; }
        public void setWidgets(List<WidgetsBean> widgets) { this.widgets = widgets; }
        public List<WidgetsBean2> getWidgets2() { return widgets2; }
        public void setWidgets2(List<WidgetsBean2> widgets2) { this.widgets2 = widgets2; }

        /**
         * A video widget; sid, type and source are strings, and a click in the home screen
         * converts this object into the detail page's programme type by matching field names.
         */
        public static class WidgetsBean {
            private String sid;
            private String name;
            private String logo;
            private String bigImg;
            private String type;
            private String source;

            public String getSid() { return sid; }
            public void setSid(String sid) { this.sid = sid; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getLogo() { return logo; }
            public void setLogo(String logo) { this.logo = logo; }
            public String getBigImg() { return bigImg; }
            public void setBigImg(String bigImg) { this.bigImg = bigImg; }
            public String getType() { return type; }
            public void setType(String type) { this.type = type; }
            public String getSource() { return source; }
            public void setSource(String source) { this.source = source; }
        }

        /** A category widget: opens that category page. */
        public static class WidgetsBean2 {
            /**
             * A numeric category id, unlike the string sid of a video widget.
             */
            private int id;
            private String name;
            private String logo;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getLogo() { return logo; }
            public void setLogo(String logo) { this.logo = logo; }
        }
    }

    /**
     * Returns 0 because there are no file descriptors in the parcel.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string holds the whole object; createFromParcel reads exactly that one string back.
        dest.writeString(JsonUtils.toJson(this));
    }

    /**
     * Rebuilds by parsing the string as a Vod1Content; newArray gives an array of null slots for
     * the platform.
     */
    public static final Creator<Vod1Content> CREATOR = new Creator<Vod1Content>() {
        @Override
        public Vod1Content createFromParcel(Parcel in) { return JsonUtils.fromJson(in.readString(), Vod1Content.class); }

        @Override
        public Vod1Content[] newArray(int size) { return new Vod1Content[size]; }
    };
}
