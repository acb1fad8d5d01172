/*
 * Holds one program entry and is the element type of every prolist list. It carries a sid, a name,
 * small and large logo addresses, pf and quality strings, and voice and subtitle flags. There are
 * only getters, so values are set through the public fields, and toString prints all eight.
 */
package com.calvemex.android.newhome.model;

public class ProlistBean {

    public int sid;
    public String name;
    public String logo;
    public String biglogo;
    public String pf;
    public String quality;
    public boolean hasvoice;
    public boolean hassubtitle;



    public String getBiglogo() {
        return biglogo;
    }

    public String getPf() {
        return pf;
    }



    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getQuality() {
        return quality;
    }

    public int getSid() {
        return sid;
    }

    public boolean isHassubtitle() {
        return hassubtitle;
    }

    public boolean isHasvoice() {
        return hasvoice;
    }



    @Override
    public String toString() {
        return "ProlistBean{" +
                "sid=" + sid +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", biglogo='" + biglogo + '\'' +
                ", pf='" + pf + '\'' +
                ", quality='" + quality + '\'' +
                ", hasvoice=" + hasvoice +
                ", hassubtitle=" + hassubtitle +
                '}';
    }
}
