/*
 * The favourites and history grids: each entry's poster and name.
 */
package app.newhome.callback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvemex.android.newhome.model.ItemEntryBean;
import com.yby.v13.venus.tv.R;

import java.util.List;

/**
 * Backs a grid with a list of entries, one cell per entry; setData can swap the list for another
 * one at any time.
 */
public class FavoriteGridAdapter extends BaseAdapter {
    private final Context context;
    private List<ItemEntryBean> items;

    public FavoriteGridAdapter(Context context, List<ItemEntryBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the whole list rather than merging it, and notifyDataSetChanged makes the grid
     * redraw every visible cell from the new list.
     */
    public void setData(List<ItemEntryBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so it means a different entry once the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused as it is; its name and image are both set again below, so
        // nothing of the previous entry stays visible.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_favorite, parent, false);
        }
        ItemEntryBean item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_item_name)).setText(item.getName());
        // Glide shows collect_empty while the logo is loading.
        Glide.with(context).load(item.getLogo()).placeholder(R.drawable.collect_empty).into((ImageView) view.findViewById(R.id.iv_item_logo));
        return view;
    }
}
