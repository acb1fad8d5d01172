/*
 * Holds the home fragment for an a_2 callback typed on AppListData, and overrides nothing.
 */
package app.home.content;

import com.veldavia.http.model.AppListData;

import com.google.gson.reflect.TypeToken;

public class AppListCallback extends TypeToken<AppListData> {
    public final HomeContentFragment fragment;

    public AppListCallback(HomeContentFragment fragment) {
        this.fragment = fragment;
    }

}
