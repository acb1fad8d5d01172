/*
 * The speech search reply: its programmes.
 */
package com.calvemex.android.model;

import java.util.List;

public class SearchResModel_Speech {
    private List<ResProgram> data;

    public List<ResProgram> getData() { return data; }

    public static class ResProgram {
        private long s;
        private String title;
        private String name;
        private String l;
        private String number;
        private String type;
        private String source;

        public long getS() { return s; }
        public String getTitle() { return title; }
        public String getName() { return name; }
        public String getL() { return l; }
        public String getNumber() { return number; }
        public String getType() { return type; }
        public String getSource() { return source; }
    }
}
