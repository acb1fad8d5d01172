/*
 * Categories of the catch-up menu.
 */
package app.playback.adapter;

import android.content.Context;

import com.calvemex.android.model.TvListBean;

import java.util.List;

public class MenuAdapter extends TextListAdapter<TvListBean> {
    public MenuAdapter(Context context, List<TvListBean> list) {
        super(context, list);
    }

    @Override
    protected String label(TvListBean item) {
        return item.getName();
    }
}
