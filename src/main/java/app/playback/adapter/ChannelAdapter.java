/*
 * Channels of the chosen category (a null list shows none).
 * The first row is the current one until another is chosen.
 */
package app.playback.adapter;

import android.content.Context;

import com.calvemex.android.model.TvListBean;

import java.util.List;

public class ChannelAdapter extends TextListAdapter<TvListBean.Tvlist> {
    public ChannelAdapter(Context context, List<TvListBean.Tvlist> list) {
        super(context, list);
        selected = 0;
    }

    @Override
    protected String label(TvListBean.Tvlist item) {
        return item.getName();
    }
}
