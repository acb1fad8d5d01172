/*
 * Gson type token for the server's AppListData reply; stores a ProgramFragment and adds no
 * behaviour of its own.
 */
package app.home.content;

import com.veldavia.http.model.AppListData;

import com.google.gson.reflect.TypeToken;

public class ServerAppListTypeToken extends TypeToken<AppListData> {
    public final ProgramFragment fragment;

    public ServerAppListTypeToken(ProgramFragment fragment) {
        this.fragment = fragment;
    }

}
