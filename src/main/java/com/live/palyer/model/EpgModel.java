/*
 * Parsed programme list for one day. Every field of an entry, the times included, is kept as a raw
 * string behind a getter, and nothing here converts or checks it.
 */
package com.live.palyer.model;

import java.util.List;

/** One day's EPG: {"data":[{"id","name","stime","etime","comment","url","type"}]}. */
public class EpgModel {
    private List<DataBean> data;

    public List getData() { return data; }

    public static class DataBean {
        private String id, name, stime, etime, comment, url, type;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getStime() { return stime; }
        public String getEtime() { return etime; }
        public String getComment() { return comment; }
        public String getUrl() { return url; }
        public String getType() { return type; }
    }
}
