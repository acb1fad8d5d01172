/*
 * A subtitle language the player offers: locale code (e.g. "ar_AE") and the name shown.
 */
package com.ev.player.model;

public class SubtitleBean {
    private final String country;
    private final String title;

    public SubtitleBean(String country, String title) {
        this.country = country;
        this.title = title;
    }

    public String getCountry() { return country; }
    public String getTitle() { return title; }
}
