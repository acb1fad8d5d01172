/*
 * Holds a numeric code, a message and a list of entries, each with an icon, id, name and isclass
 * value. All fields are public and there is no constructor, so values are set field by field. msg
 * and icon have no getter and are read only through the fields or toString. Every getter returns
 * its field as stored, so data is null if it was never set.
 */
package com.calvemex.android.newhome.model;

import java.util.List;

public class FirstTitleBean  {


    public int code;
    public String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }


    @Override
    public String toString() {
        return "FirstTitleBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        public String icon;
        public int id;
        public String name;
        public int isclass;



        public int getId() {
            return id;
        }


        public String getName() {
            return name;
        }

        public int getIsclass() {
            return isclass;
        }

        /**
         * id, name and isclass can be changed after creation through setters; icon can be changed
         * only through its field.
         */
        public void setIsclass(int isclass) {
            this.isclass = isclass;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "icon='" + icon + '\'' +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    ", isclass=" + isclass +
                    '}';
        }

    }
}
