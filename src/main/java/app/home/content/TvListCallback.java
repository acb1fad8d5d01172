/*
 * Keeps the fragment's ContentHandler for an a_2 callback typed on a list of TvListBean, and
 * overrides nothing.
 */
package app.home.content;

import com.calvemex.android.model.TvListBean;

import d.j.c.c.a_2;

import java.util.List;

public class TvListCallback extends a_2<List<TvListBean>> {
    public final HomeContentFragment.ContentHandler handler;

    public TvListCallback(HomeContentFragment.ContentHandler contentHandler) {
        this.handler = contentHandler;
    }
}
