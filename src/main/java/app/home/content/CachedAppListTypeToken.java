/*
 * Gson type token for the cached AppListData that only stores its ProgramFragment.
 */
package app.home.content;

import com.veldavia.http.model.AppListData;

import com.google.gson.reflect.TypeToken;

public class CachedAppListTypeToken extends TypeToken<AppListData> {
    public final ProgramFragment fragment;

    public CachedAppListTypeToken(ProgramFragment fragment) {
        this.fragment = fragment;
    }
}
