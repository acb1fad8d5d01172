/*
 * A list of programmes (second-level pages, filters, recommendations): code and the programmes.
 */
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;
import java.util.List;

public class VodBean implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        private String sid, name, logo, language, isdspwd, from, type, source;
        private int quality;

        public String getSid() { return sid; }
        public String getName() { return name; }
        public String getLogo() { return logo; }
        public String getLanguage() { return language; }
        public String getIsdspwd() { return isdspwd; }
        public String getFrom() { return from; }
        public String getType() { return type; }
        public String getSource() { return source; }
        public int getQuality() { return quality; }
    }
}
