/*
 * Another a_2 callback typed on AppListData that only stores its ProgramFragment.
 */
package app.home.content;

import com.veldavia.http.model.AppListData;

import com.google.gson.reflect.TypeToken;

public class HomeAppListCallback extends TypeToken<AppListData> {
    public final ProgramFragment fragment;

    public HomeAppListCallback(ProgramFragment fragment) {
        this.fragment = fragment;
    }
}
