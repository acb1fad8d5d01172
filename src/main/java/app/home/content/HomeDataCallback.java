/*
 * Keeps the home fragment for an a_2 callback typed on a list of HomeDataBean.ListBean, with no
 * overrides.
 */
package app.home.content;

import com.veldavia.http.model.HomeDataBean;

import d.j.c.c.a_2;

import java.util.List;

public class HomeDataCallback extends a_2<List<HomeDataBean.ListBean>> {
    public final HomeContentFragment fragment;

    public HomeDataCallback(HomeContentFragment fragment) {
        this.fragment = fragment;
    }

}
