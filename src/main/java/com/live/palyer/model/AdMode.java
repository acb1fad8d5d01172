/*
 * Holds a parsed ad list, in which each entry carries an app type, a type, the text to show and a
 * show time. Everything is read through getters, and there are no setters.
 */
package com.live.palyer.model;

import java.util.List;

/** The ad list: {"data":[{"apptype","type","text","showtime"}]}. */
public class AdMode {
    private List<DataBean> data;

    public List getData() { return data; }

    public static class DataBean {
        private int apptype, type, showtime;
        private String text;

        public int getApptype() { return apptype; }
        public int getType() { return type; }
        public String getText() { return text; }
        public int getShowtime() { return showtime; }
    }
}
