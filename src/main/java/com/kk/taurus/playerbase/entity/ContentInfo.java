/*
 * The programme info reply of the detail page (realPath G): texts, images, recommendations and
 * the episode list with each episode's urls.
 */
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the whole reply; only the data object is mapped, and Gson skips other top-level
 * keys.
 */
public class ContentInfo implements Serializable {
    private Data data;

    public Data getData() { return data; }

    public static class Data implements Serializable {
        /**
         * ishttp is an int flag taken as-is from the reply; it is 0 when the key is missing.
         */
        private int ishttp;
        private String protagonist, drama, showname, regisseur, grade, year, region, genres, indexlogo, logo;
        /**
         * Declared as Object so Gson accepts either a number or a string; by default Gson turns a
         * JSON number into a Double, so callers must check the type before casting.
         */
        private Object videoid;
        private List<SubTitle> subtitle;
        /**
         * Recommendations reuse VodBean.DataBean, the same item type used by the programme lists.
         */
        private List<VodBean.DataBean> recommend;
        private List<CliList> list;

        public int getIshttp() { return ishttp; }
        public String getProtagonist() { return protagonist; }
        public String getDrama() { return drama; }
        public String getShowname() { return showname; }
        public String getRegisseur() { return regisseur; }
        public String getGrade() { return grade; }
        public String getYear() { return year; }
        public String getRegion() { return region; }
        public String getGenres() { return genres; }
        public String getIndexlogo() { return indexlogo; }
        public String getLogo() { return logo; }
        public Object getVideoid() { return videoid; }
        public List<SubTitle> getSubtitle() { return subtitle; }
        public List<VodBean.DataBean> getRecommend() { return recommend; }
        public List<CliList> getList() { return list; }
    }

    public static class CliList implements Serializable {
        /**
         * One episode with several alternative addresses; httpsource is its only field with a
         * setter, so it is the one value that can be changed after parsing.
         */
        private String name, title, url, dlurl, otherurl, httpsource, tracker, cdnbesturl, publishid;

        public String getName() { return name; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
        public String getDlurl() { return dlurl; }
        public String getOtherurl() { return otherurl; }
        public String getHttpsource() { return httpsource; }
        public void setHttpsource(String httpsource) { this.httpsource = httpsource; }
        public String getTracker() { return tracker; }
        public String getCdnbesturl() { return cdnbesturl; }
        public String getPublishid() { return publishid; }
    }

    /**
     * canPlay starts true through its initializer, which still runs under Gson because the class
     * has a default constructor; only setCanPlay changes it.
     */
    public static class OtherUrl implements Serializable {
        private String url, p2sp;
        private long size;
        private boolean openhttp;
        private boolean canPlay = true;

        public String getUrl() { return url; }
        public long getSize() { return size; }
        public String getP2sp() { return p2sp; }
        public boolean isOpenhttp() { return openhttp; }
        public void setCanPlay(boolean canPlay) { this.canPlay = canPlay; }
    }

    public static class SubTitle implements Serializable {
        private String title;
    }
}
