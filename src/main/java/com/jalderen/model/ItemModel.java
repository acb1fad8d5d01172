/*
 * The pb_right reply: the programmes of one channel on one date.
 */
package com.jalderen.model;

import java.util.List;

public class ItemModel {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
