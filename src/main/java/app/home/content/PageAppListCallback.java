/*
 * Stores a ProgramFragment for an a_2 callback typed on AppListData, and adds no behaviour of its
 * own.
 */
package app.home.content;

import com.veldavia.http.model.AppListData;

import d.j.c.c.a_2;

public class PageAppListCallback extends a_2<AppListData> {
    public final ProgramFragment fragment;

    public PageAppListCallback(ProgramFragment fragment) {
        this.fragment = fragment;
    }

}
