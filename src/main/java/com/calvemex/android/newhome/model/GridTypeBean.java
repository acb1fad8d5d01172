package com.calvemex.android.newhome.model;

/**
 * Pairs an id, name and isclass value with two image resource ints. The three-argument constructor
 * leaves tabImgNor and tabImgPre at 0. tabImgPre has no getter, so it is read through its public
 * field.
 */
public class GridTypeBean {

    public int id;
    public String name;
    public int isclass;
    public int tabImgNor;
    public int tabImgPre;

    public GridTypeBean(int id, String name, int isclass) {
        this.id = id;
        this.name = name;
        this.isclass = isclass;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsclass() {
        return isclass;
    }

    public int getTabImgNor() {
        return tabImgNor;
    }

    public GridTypeBean(int id, String name, int isclass,int tabImgNor,int tabImgPre) {
        this.id = id;
        this.name = name;
        this.isclass = isclass;
        this.tabImgNor=tabImgNor;
        this.tabImgPre=tabImgPre;
    }
}
