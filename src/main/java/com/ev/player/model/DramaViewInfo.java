/*
 * The record of a P2P stream watched: programme, episode, torrent hash and stream id.
 */
package com.ev.player.model;

/**
 * Plain mutable holder of six strings with no checks; each field is null until its setter runs.
 */
public class DramaViewInfo {
    private String season;
    private String videoid;
    private String videoName;
    private String episode;
    private String fileHash;
    private String streamId;

    public String getSeason() { return season; }
    public void setSeason(String season) { this.season = season; }
    public String getVideoid() { return videoid; }
    public void setVideoid(String videoid) { this.videoid = videoid; }
    public String getVideoName() { return videoName; }
    public void setVideoName(String videoName) { this.videoName = videoName; }
    public String getEpisode() { return episode; }
    public void setEpisode(String episode) { this.episode = episode; }
    public String getFileHash() { return fileHash; }
    public void setFileHash(String fileHash) { this.fileHash = fileHash; }
    public String getStreamId() { return streamId; }
    public void setStreamId(String streamId) { this.streamId = streamId; }

    @Override
    public String toString() {
        // Names all six fields for logging; unset fields print as null, so a new instance gives
        // "DramaViewInfo{season=null, videoid=null, ...}".
        return "DramaViewInfo{season=" + season + ", videoid=" + videoid + ", videoName=" + videoName
                + ", episode=" + episode + ", fileHash=" + fileHash + ", streamId=" + streamId + "}";
    }
}
