/*
 * The live list reply: code 0 means OK, data holds the categories with their channels.
 */
package com.veldavia.http.model;

import java.util.List;

public class AppListData {
    public int code;
    public List<HomeDataBean> data;

    public int getCode() {
        return code;
    }

    public List<HomeDataBean> getData() {
        return data;
    }
}
