/*
 * A list of programmes (second-level pages, filters, recommendations): a code and the programmes
 * (Gson target). The category grid's items carry id and pic, the recommendations sid and logo.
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
        private int id, quality;
        private String sid, name, pic, logo, language, isdspwd, from, type, source;

        public int getId() { return id; }
        public String getSid() { return sid; }
        public String getName() { return name; }
        public String getPic() { return pic; }
        public String getLogo() { return logo; }
        public String getLanguage() { return language; }
        public String getIsdspwd() { return isdspwd; }
        public String getFrom() { return from; }
        public String getType() { return type; }
        public String getSource() { return source; }
        public int getQuality() { return quality; }
    }
}
