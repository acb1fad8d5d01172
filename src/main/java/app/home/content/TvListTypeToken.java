/*
 * Gson type token for a list of TvListBean; keeps the fragment's ContentHandler and overrides
 * nothing.
 */
package app.home.content;

import com.calvemex.android.model.TvListBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TvListTypeToken extends TypeToken<List<TvListBean>> {
    public final HomeContentFragment.ContentHandler handler;

    public TvListTypeToken(HomeContentFragment.ContentHandler contentHandler) {
        this.handler = contentHandler;
    }
}
