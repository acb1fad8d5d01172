/*
 * Holds the home fragment for an a_2 callback typed on AppListData, and overrides nothing.
 */
package app.home.content;

import com.veldavia.http.model.AppListData;

import d.j.c.c.a_2;

public class AppListCallback extends a_2<AppListData> {
    public final HomeContentFragment fragment;

    public AppListCallback(HomeContentFragment fragment) {
        this.fragment = fragment;
    }

}
