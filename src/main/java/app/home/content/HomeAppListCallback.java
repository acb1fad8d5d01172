/*
 * Another a_2 callback typed on AppListData that only stores its ProgramFragment.
 */
package app.home.content;

import com.veldavia.http.model.AppListData;

import d.j.c.c.a_2;

public class HomeAppListCallback extends a_2<AppListData> {
    public final ProgramFragment fragment;

    public HomeAppListCallback(ProgramFragment fragment) {
        this.fragment = fragment;
    }
}
