/*
 * Stand-in for the app's PlayerBase fork's audio track entry: language and track group index.
 */
package com.kk.taurus.playerbase.entity;

public class AudioTrack {
    private final String language;
    private final int index;

    public AudioTrack(String language, int index) {
        this.language = language;
        this.index = index;
    }

    public String getLanguage() { return language; }
    public int getIndex() { return index; }
}
