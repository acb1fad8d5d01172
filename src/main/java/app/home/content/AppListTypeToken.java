/*
 * Gson type token for AppListData; holds the home fragment and overrides nothing.
 */
package app.home.content;

import com.veldavia.http.model.AppListData;

import com.google.gson.reflect.TypeToken;

public class AppListTypeToken extends TypeToken<AppListData> {
    public final HomeContentFragment fragment;

    public AppListTypeToken(HomeContentFragment fragment) {
        this.fragment = fragment;
    }

}
