/*
 * Holds an upgrade reply: an outer code and message plus a nested Data with version, url, md5,
 * comment, flag and its own code, all read through getters. toString on each level renders every
 * field for logging, and the outer one includes Data's output.
 */
package com.veldavia.http.model;

public class Model_Upgrade {

    /**
     * Starts at -1 rather than 0, so a reply whose code was never filled reads -1 and can be told
     * apart from one that carried 0.
     */
    public int code = -1;
    public Data data;
    public String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }



    /**
     * Inner, not static, so every Data needs an enclosing Model_Upgrade; code outside that
     * instance must create it with outer.new Data().
     */
    public class Data {

        /**
         * Independent of the outer code; the two can differ, and nothing here reconciles them.
         */
        public int code;

        public String comment;

        public String url;

        public int version;

        public String md5;

        public boolean isupdate;


        public int getCode() {
            return code;
        }

        public String getComment() {
            return comment;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }

        public String getMd5() {
            return md5;
        }

        public boolean isIsupdate() {
            return isupdate;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "isupdate=" + isupdate +
                    ", code=" + code +
                    ", version=" + version +
                    ", url='" + url + '\'' +
                    ", comment='" + comment + '\'' +
                    ", md5='" + md5 + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "Model_Upgrade{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }
}
