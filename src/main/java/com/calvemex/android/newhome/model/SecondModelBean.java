/*
 * Holds a code, a message and a data block with three lists: newList of id and name pairs, scrList
 * of named groups each holding ListBean options, and speList of ItemLeftDataBean. Only scrList and
 * speList have getters. ListBean carries mutable isSelect and index fields beside its id and name,
 * so selection state lives on the option objects themselves.
 */
package com.calvemex.android.newhome.model;

import java.util.List;

public class SecondModelBean  {


    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }



    @Override
    public String toString() {
        return "SecondModelBean{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }

    public static class DataBean {

        /**
         * Has no getter, so it is reached only through the field and toString.
         */
        public List<NewListBean> newList;
        public List<ScrListBean> scrList;
        public List<ItemLeftDataBean> speList;

        public List<ScrListBean> getScrList() {
            return scrList;
        }

        public List<ItemLeftDataBean> getSpeList() {
            return speList;
        }



        @Override
        public String toString() {
            return "DataBean{" +
                    "newList=" + newList +
                    ", scrList=" + scrList +
                    ", speList=" + speList +
                    '}';
        }

        public static class NewListBean {

            public int id;
            public String name;

            @Override
            public String toString() {
                return "NewListBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        '}';
            }
        }

        /**
         * getList returns the field as stored, so a group whose list was never set yields null
         * rather than an empty list.
         */
        public static class ScrListBean {

            public int id;
            public List<ListBean> list;
            public String name;

            public int getId() {
                return id;
            }

            public List<ListBean> getList() {
                return list;
            }

            public String getName() {
                return name;
            }

            @Override
            public String toString() {
                return "ScrListBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", list=" + list +
                        '}';
            }
        }

        public static class ListBean {

            public int id;
            public String name;
            /**
             * The field and the isSelect() getter share a name, which Java allows because fields
             * and methods live in separate namespaces; the field starts false.
             */
            public boolean isSelect;
            public int index;

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getId() {
                return id;
            }

            public int getIndex() {
                return index;
            }

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * index has no default beyond 0, so options that are never indexed all report 0.
             */
            public void setIndex(int index) {
                this.index = index;
            }

            /**
             * Leaves out index, so two options that differ only in index print the same.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", isSelect=" + isSelect +
                        '}';
            }
        }
    }
}
