/*
 * One catch-up date of the pb_date reply: the date the programme lists are keyed by and its
 * weekday label.
 */
package com.jalderen.model;

public class DateModel {
    private String date;
    private String week;

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }
}
