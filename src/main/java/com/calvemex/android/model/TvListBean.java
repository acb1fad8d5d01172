/*
 * A category of the pb_left reply with its channels (also read by the home screen).
 */
package com.calvemex.android.model;

import java.util.List;

/**
 * Read-only, with getters only, so values come from JSON parsing; name is the category's name and
 * tvlist its channels in the reply's order.
 */
public class TvListBean {
    private String name;
    private List<Tvlist> tvlist;

    public String getName() {
        return name;
    }

    public List<Tvlist> getTvlist() {
        return tvlist;
    }

    /**
     * One channel; every field, id and rid included, is kept as a String and is null when the
     * reply omits it.
     */
    public static class Tvlist {
        private String alias;
        private String hd;
        private String icon;
        private String id;
        private String link;
        private String name;
        private String rid;
        private String source;
        private String type;

        public String getAlias() {
            return alias;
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

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getRid() {
            return rid;
        }

        public String getSource() {
            return source;
        }

        public String getType() {
            return type;
        }
    }
}
