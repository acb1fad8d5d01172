/*
 * Holds a reply with a code, a message and a DataBean of settings, including a list of name,
 * remark and value triples, read back through getters.
 */
package com.veldavia.http.model;

import java.util.List;

public class StbAuthModel {

    public int code;
    public DataBean data;
    public String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * These are the only defaults in the model: showCompetition reads 0 and showSportscate
         * reads 1 whenever they are not filled.
         */
        public int showCompetition = 0;
        public int showSportscate = 1;

        public String model;

        public int state;

        public String dlpeer;

        public String mediatype;

        public int pkgid;

        public int isspeed;

        /**
         * Has no getter, and its element class has no accessors, so both are read through public
         * fields; the list stays null when unset.
         */
        public List<SysConfigListBean> sysConfigList;

        public String getModel() {
            return model;
        }

        public int getState() {
            return state;
        }

        public String getDlpeer() {
            return dlpeer;
        }

        public String getMediatype() {
            return mediatype;
        }

        public int getPkgid() {
            return pkgid;
        }

        public int getShowCompetition() {
            return showCompetition;
        }

        public int getShowSportscate() {
            return showSportscate;
        }

        public static class SysConfigListBean {

            public String name;
            public String remark;
            public String value;

        }
    }
}
