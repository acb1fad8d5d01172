/*
 * Parsed list of EPG dates, nested two levels down. Date and year arrive as separate strings, so a
 * full date takes both.
 */
package com.live.palyer.model;

import java.util.List;

/** EPG dates: {"data":{"datelist":[{"date":"MM-dd","year":"yyyy","week":""}]}}, newest first. */
public class EpgDateBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<DatelistBean> datelist;

        public List<DatelistBean> getDatelist() { return datelist; }

        public static class DatelistBean {
            private String date, year, week;

            public String getDate() { return date; }
            public String getYear() { return year; }
            public String getWeek() { return week; }
            /**
             * Week is the only field with a setter, so it can be filled in after parsing while
             * date and year stay as they were read.
             */
            public void setWeek(String week) { this.week = week; }
        }
    }
}
