/*
 * One sub-category of the second-level page's left list (element of speList).
 */
package com.calvemex.android.newhome.model;

public class ItemLeftDataBean {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
