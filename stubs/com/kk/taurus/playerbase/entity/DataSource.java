/*
 * Stand-in for PlayerBase's DataSource (com.kk.taurus.playerbase, served by no registry), with
 * the app fork's fields: what the player plays, the episode, the play type and P2P stream.
 */
package com.kk.taurus.playerbase.entity;

import android.net.Uri;
import android.util.Pair;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DataSource implements Serializable {
    private String data, title, sid, playingPos, playType, json, streamId, publishid, otherUrl, autoPlaySubtitleCountry, assetsPath;
    /**
     * uri, assetsPath, rawId and timedTextSource have no setters here, so they stay null or -1;
     * PlayerBase's DataSource lets each be set.
     */
    private transient Uri uri;
    private transient Pair<Integer, String> autoPlaySubtitleShowName;
    private int rawId = -1, startPos, playClarity;
    private long hDownloader;
    private HashMap<String, String> extra;
    private TimedTextSource timedTextSource;
    private List<ContentInfo.CliList> cliListList;

    public static Uri buildAssetsUri(String assetsPath) {
        return Uri.parse("file:///android_asset/" + assetsPath);
    }

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public Uri getUri() { return uri; }
    public String getAssetsPath() { return assetsPath; }
    public int getRawId() { return rawId; }
    public HashMap<String, String> getExtra() { return extra; }
    public void setExtra(HashMap<String, String> extra) { this.extra = extra; }
    public TimedTextSource getTimedTextSource() { return timedTextSource; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public int getStartPos() { return startPos; }
    public void setStartPos(int startPos) { this.startPos = startPos; }
    public String getPlayingPos() { return playingPos; }
    public void setPlayingPos(String playingPos) { this.playingPos = playingPos; }
    public String getPlayType() { return playType; }
    public void setPlayType(String playType) { this.playType = playType; }
    public void setJson(String json) { this.json = json; }
    public String getStreamId() { return streamId; }
    public void setStreamId(String streamId) { this.streamId = streamId; }
    public long gethDownloader() { return hDownloader; }
    public void sethDownloader(long hDownloader) { this.hDownloader = hDownloader; }
    public List<ContentInfo.CliList> getCliListList() { return cliListList; }
    public void setCliListList(List<ContentInfo.CliList> cliListList) { this.cliListList = cliListList; }
    public String getPublishid() { return publishid; }
    public void setPublishid(String publishid) { this.publishid = publishid; }
    public void setAutoPlaySubtitleCountry(String country) { this.autoPlaySubtitleCountry = country; }
    public void setAutoPlaySubtitleShowName(Pair<Integer, String> showName) { this.autoPlaySubtitleShowName = showName; }
    public void setOtherUrl(String otherUrl) { this.otherUrl = otherUrl; }
    public int getPlayClarity() { return playClarity; }
    public void setPlayClarity(int playClarity) { this.playClarity = playClarity; }
}
