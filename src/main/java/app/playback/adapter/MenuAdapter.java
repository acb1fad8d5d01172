/*
 * Categories of the catch-up menu.
 * The first row is the current one until another is chosen.
 */
package app.playback.adapter;

import android.content.Context;

import com.calvemex.android.model.TvListBean;

import java.util.List;

public class MenuAdapter extends TextListAdapter<TvListBean> {
    public MenuAdapter(Context context, List<TvListBean> list) {
        super(context, list);
        selected = 0;
    }

    @Override
    protected String label(TvListBean item) {
        return item.getName();
    }
}
