/*
 * Parsed list of programme start times and names for the time-shift scale. The start time stays a
 * string and is not parsed here.
 */
package com.live.palyer.model;

import java.util.List;

/** The time-shift scale's EPG: {"epglist":[{"startime":"yyyy-MM-dd HH:mm:ss","name":""}]}. */
public class Model_EPG_list {
    private List<EpglistBean> epglist;

    public List<EpglistBean> getEpglist() { return epglist; }

    public static class EpglistBean {
        private String startime, name;

        public String getStartime() { return startime; }
        public String getName() { return name; }
    }
}
