/*
 * Gson type token for the watch history, a list of HomeDataBean.ListBean; keeps the home
 * fragment, with no overrides.
 */
package app.home.content;

import com.veldavia.http.model.HomeDataBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HistoryChannelsTypeToken extends TypeToken<List<HomeDataBean.ListBean>> {
    public final HomeContentFragment fragment;

    public HistoryChannelsTypeToken(HomeContentFragment fragment) {
        this.fragment = fragment;
    }

}
