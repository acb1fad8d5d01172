/*
 * A page of programmes as the second-level grid and the filter query return them: a code and a
 * list of items (Gson target).
 */
package com.kk.taurus.playerbase.entity;

import java.util.List;

public class VodBean {
    public int code;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public int id;
        public String name;
        public String pic;
        public int quality;
        public int type;
        public String source;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public int getQuality() {
            return quality;
        }

        public int getType() {
            return type;
        }

        public String getSource() {
            return source;
        }
    }
}
