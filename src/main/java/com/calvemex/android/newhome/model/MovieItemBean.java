/*
 * Describes a two-part result. first holds three groups named one, two and three, each a list of
 * ProlistBean. second holds a list of titled sections, each with its own one and two lists. Every
 * list and nested object is a public field whose getter returns it as stored, so any part that was
 * never set is null and must be checked before iterating.
 */
package com.calvemex.android.newhome.model;

import java.util.List;

public class MovieItemBean {


    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }


    @Override
    public String toString() {
        return "MovieItemBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {


        public FirstBean first;
        public List<SecondBean> second;

        public FirstBean getFirst() {
            return first;
        }

        public List<SecondBean> getSecond() {
            return second;
        }

        /**
         * FirstBean defines no toString, so first prints as the default class-name-and-hash text,
         * while second prints its sections in full.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "first=" + first +
                    ", second=" + second +
                    '}';
        }

        /**
         * Inside this class, OneBean, TwoBean and ThreeBean mean the nested classes declared here,
         * not the same-named classes under SecondBean.
         */
        public static class FirstBean {

            public OneBean one;
            public ThreeBean three;
            public TwoBean two;

            public OneBean getOne() {
                return one;
            }

            public ThreeBean getThree() {
                return three;
            }

            public TwoBean getTwo() {
                return two;
            }

            public static class ThreeBean {
                public List<ProlistBean> prolist;

                public List<ProlistBean> getProlist() {
                    return prolist;
                }

                @Override
                public String toString() {
                    return "ThreeBean{" +
                            "prolist=" + prolist +
                            '}';
                }
            }

            public static class TwoBean {
                public List<ProlistBean> prolist;

                public List<ProlistBean> getProlist() {
                    return prolist;
                }

                @Override
                public String toString() {
                    return "TwoBean{" +
                            "prolist=" + prolist +
                            '}';
                }

                /**
                 * Carries the same fields as ProlistBean except biglogo and has no accessors; the
                 * prolist lists use ProlistBean, not this class, as their element type.
                 */
                public static class ProlistBeanX {

                    public int sid;
                    public String name;
                    public String logo;
                    public String pf;
                    public String quality;
                    public boolean hasvoice;
                    public boolean hassubtitle;

                }
            }

            public static class OneBean {
                public List<ProlistBean> prolist;

                public List<ProlistBean> getProlist() {
                    return prolist;
                }

                @Override
                public String toString() {
                    return "OneBean{" +
                            "prolist=" + prolist +
                            '}';
                }
            }


        }



        /**
         * Here one and two resolve to SecondBean.OneBean and SecondBean.TwoBean. These are
         * separate types from FirstBean's classes even though they have the same shape, so a value
         * of one cannot be assigned to a field of the other.
         */
        public static class SecondBean {


            public String title;
            public OneBean one;
            public TwoBean two;

            public String getTitle() {
                return title;
            }

            public OneBean getOne() {
                return one;
            }

            public TwoBean getTwo() {
                return two;
            }

            /**
             * The nested one and two classes define no toString, so they print as default
             * class-name-and-hash text.
             */
            @Override
            public String toString() {
                return "SecondBean{" +
                        "title='" + title + '\'' +
                        ", one=" + one +
                        ", two=" + two +
                        '}';
            }

            public static class TwoBean {
                public List<ProlistBean> prolist;

                public List<ProlistBean> getProlist() {
                    return prolist;
                }


            }

            public static class OneBean {
                public List<ProlistBean> prolist;

                public List<ProlistBean> getProlist() {
                    return prolist;
                }

            }

        }
    }
}
