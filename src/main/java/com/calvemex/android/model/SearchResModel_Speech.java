/*
 * A page of search results: a code and the programmes found (Gson target).
 */
package com.calvemex.android.model;

import java.util.List;

/**
 * Fields are public and also have getters; there are no setters, so values come from parsing or
 * direct assignment.
 */
public class SearchResModel_Speech {
    public int code;
    /**
     * Null when the reply carries no data list.
     */
    public List<ResProgram> data;

    public int getCode() {
        return code;
    }

    public List<ResProgram> getData() {
        return data;
    }

    /**
     * One programme found; its int fields read 0 and its strings null when the reply leaves them
     * out.
     */
    public static class ResProgram {
        public int s;
        public String title;
        public String name;
        public String l;
        public int number;
        public int type;
        public String source;
        public int cid;

        public int getS() {
            return s;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getL() {
            return l;
        }

        public int getNumber() {
            return number;
        }

        public int getType() {
            return type;
        }

        public String getSource() {
            return source;
        }

        public int getCid() {
            return cid;
        }
    }
}
