/*
 * Stand-in for PlayerBase's TimedTextSource: an external subtitle file.
 */
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;

public class TimedTextSource implements Serializable {
    private final String path;
    private final String mimeType;
    private final int flag;

    public TimedTextSource(String path, String mimeType, int flag) {
        this.path = path;
        this.mimeType = mimeType;
        this.flag = flag;
    }

    public String getPath() { return path; }
    public String getMimeType() { return mimeType; }
    public int getFlag() { return flag; }
}
