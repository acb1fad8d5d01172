/*
 * The phones bound to this box: {code, data:[{number, name, bindTime}]}.
 */
package com.calvemex.android.model;

import java.util.List;

/**
 * Filled only by parsing, as there are no setters; data is null when the reply has none, and
 * bindTime stays the server's raw string with no date parsing.
 */
public class BindInfoModel {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String number;
        private String name;
        private String bindTime;

        public String getNumber() { return number; }
        public String getName() { return name; }
        public String getBindTime() { return bindTime; }
    }
}
