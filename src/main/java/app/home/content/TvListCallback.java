/*
 * Keeps the fragment's ContentHandler for an a_2 callback typed on a list of TvListBean, and
 * overrides nothing.
 */
package app.home.content;

import com.calvemex.android.model.TvListBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TvListCallback extends TypeToken<List<TvListBean>> {
    public final HomeContentFragment.ContentHandler handler;

    public TvListCallback(HomeContentFragment.ContentHandler contentHandler) {
        this.handler = contentHandler;
    }
}
