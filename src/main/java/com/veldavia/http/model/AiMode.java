/*
 * Holds a reply made of an int code and one nested ApiBean of named settings. Every field is
 * public and each getter only returns its field, so values are filled from outside and read back
 * unchanged. ApiBean groups plain string entries, a few list entries and a few boolean switches.
 * Many string entries come in pairs, where the second name carries the suffix _aws. Nothing here
 * validates, defaults or copies anything: unset strings and lists stay null, and unset booleans
 * stay false.
 */
package com.veldavia.http.model;

import java.util.List;

public class AiMode {

    /**
     * Null until filled; getApi returns it as is, so a caller must check for null before reading
     * any ApiBean entry.
     */
    public ApiBean api;
    /**
     * Has no getter and no initial value, so it reads 0 when never filled; nothing in this class
     * compares it with any value.
     */
    public int code;

    public ApiBean getApi() {
        return api;
    }

    /**
     * Static, so it can be created without an AiMode instance. Fields keep snake_case names while
     * the getters use camelCase, so renaming a field leaves its getter name unchanged, and
     * anything that matches by field name sees only the field.
     */
    public static class ApiBean {

        /**
         * filter, all_search, ai_search and detail have no getter in this class, so readers must
         * use the public fields directly.
         */
        public String filter;
        public String home_content;
        public String home_content2;
        /**
         * livelist and livelist_aws are a pair; the class never chooses between them, so the
         * caller picks one and must cope with either being null.
         */
        public String livelist;
        public String livelist_aws;
        public String all_search;
        public String ai_search;
        public String detail;
        public String upgrade;
        public String qrcode_generate;
        public String qrcode_down;
        public String qrcode_down_ios;
        /**
         * The pb_ and second_ entries also come in plain and _aws pairs, with a getter for each
         * half; no fallback from one half to the other exists here.
         */
        public String pb_date;
        public String pb_date_aws;
        public String pb_left;
        public String pb_left_aws;
        public String pb_right;
        public String pb_right_aws;
        public String second_page;
        public String second_page_aws;
        public String second_right;
        public String second_right_aws;
        public String world_info_detail;
        public String world_goals_list;
        public String world_info_clash;
        public String world_history_list;
        public String world_standing_list;
        public String world_teams_list;
        public String world_all_schedule;
        public String world_all_group;
        public String home_type2;
        /**
         * browser_url, ad and the utc entries are plain strings with no format check, so an empty
         * or malformed value passes through unchanged.
         */
        public String browser_url;
        public String ad;
        public String https_utc;
        public String cf_utc;
        public String upgrade2;
        /**
         * opsAuth is the only camelCase field; its getter getOpsAuth keeps the same spelling,
         * unlike the other pairs of field and getter.
         */
        public String opsAuth;
        public String bs_broak;
        public String bs_time;
        public String dl_track;
        public String cf_control;
        public String dl_config;
        public String show_bind_info;
        public String server_qrcode;
        public String server_qrcode_hx;
        public String server_qrcode_big;
        public String server_qrcode_big_hx;
        public String unbind;
        /**
         * Its getter is isIsopsauth: the usual is prefix for a boolean getter, added to a name
         * that already starts with is.
         */
        public boolean isopsauth;
        public String live_epg_date;
        public String live_oneday_epg;
        /**
         * app_control has no getter, so it is reachable only through the public field.
         */
        public String app_control;
        public boolean dl_enable_http;
        public boolean dl_tracker_https;
        /**
         * The list getters return the stored list itself, so a caller that changes a returned list
         * changes the one held here; an unset list is null, not empty.
         */
        public List<String> vod_config_urls;
        public List<String> bs_auth_urls;
        public List<String> cf_control_urls;
        /**
         * dl_clear_cache and start_server have no getters and read false until set.
         */
        public boolean dl_clear_cache;
        public List<String> vod_pic;
        public boolean start_server;

        public List<String> getVodPic() {
            return vod_pic;
        }

        public String getPbDate() {
            return pb_date;
        }

        public String getPbDateAws() {
            return pb_date_aws;
        }

        public String getPbLeft() {
            return pb_left;
        }

        public String getPbLeftAws() {
            return pb_left_aws;
        }

        public String getPbRight() {
            return pb_right;
        }

        public String getPbRightAws() {
            return pb_right_aws;
        }

        public String getQrcodeDown() {
            return qrcode_down;
        }

        public String getQrcodeDownIos() {
            return qrcode_down_ios;
        }

        public String getQrcodeGenerate() {
            return qrcode_generate;
        }

        public String getSecondPage() {
            return second_page;
        }

        public String getSecondPageAws() {
            return second_page_aws;
        }

        public String getSecondRight() {
            return second_right;
        }

        public String getSecondRightAws() {
            return second_right_aws;
        }

        public String getServerQrcode() {
            return server_qrcode;
        }

        public String getServerQrcodeBig() {
            return server_qrcode_big;
        }

        public String getServerQrcodeBigHx() {
            return server_qrcode_big_hx;
        }

        public String getServerQrcodeHx() {
            return server_qrcode_hx;
        }

        public String getShowBindInfo() {
            return show_bind_info;
        }

        public String getUnbind() {
            return unbind;
        }

        public List<String> getVodConfigUrls() {
            return vod_config_urls;
        }

        public String getWorldAllGroup() {
            return world_all_group;
        }

        public String getWorldAllSchedule() {
            return world_all_schedule;
        }

        public String getWorldGoalsList() {
            return world_goals_list;
        }

        public String getWorldHistoryList() {
            return world_history_list;
        }

        public String getWorldInfoClash() {
            return world_info_clash;
        }

        public String getWorldInfoDetail() {
            return world_info_detail;
        }

        public String getWorldStandingList() {
            return world_standing_list;
        }

        public String getWorldTeamsList() {
            return world_teams_list;
        }

        public boolean isDlEnableHttp() {
            return dl_enable_http;
        }

        public String getUpgrade() {
            return upgrade;
        }

        public boolean isDlTrackerHttps() {
            return dl_tracker_https;
        }

        public String getUpgrade2() {
            return upgrade2;
        }

        public boolean isIsopsauth() {
            return isopsauth;
        }

        public String getAd() {
            return ad;
        }

        public String getBrowserUrl() {
            return browser_url;
        }

        public List<String> getBsAuthUrls() {
            return bs_auth_urls;
        }

        public String getBsBroak() {
            return bs_broak;
        }

        public String getBsTime() {
            return bs_time;
        }

        public String getCfControl() {
            return cf_control;
        }

        public List<String> getCfControlUrls() {
            return cf_control_urls;
        }

        public String getCfUtc() {
            return cf_utc;
        }

        public String getDlConfig() {
            return dl_config;
        }

        public String getDlTrack() {
            return dl_track;
        }

        public String getHomeContent() {
            return home_content;
        }

        public String getHomeContent2() {
            return home_content2;
        }

        public String getHomeType2() {
            return home_type2;
        }

        public String getHttpsUtc() {
            return https_utc;
        }

        public String getLiveEpgDate() {
            return live_epg_date;
        }

        public String getLiveOnedayEpg() {
            return live_oneday_epg;
        }

        public String getLivelist() {
            return livelist;
        }

        public String getLivelistAws() {
            return livelist_aws;
        }

        public String getOpsAuth() {
            return opsAuth;
        }
    }
}
