/*
 * Keeps the home fragment for an a_2 callback typed on a list of HomeDataBean.ListBean, with no
 * overrides.
 */
package app.home.content;

import com.veldavia.http.model.HomeDataBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeDataCallback extends TypeToken<List<HomeDataBean.ListBean>> {
    public final HomeContentFragment fragment;

    public HomeDataCallback(HomeContentFragment fragment) {
        this.fragment = fragment;
    }

}
