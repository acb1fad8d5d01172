/*
 * Rows of one label each (layout item_playback); the selected row (-1 = none) is shown in the
 * selected colour. Base of the catch-up lists' adapters.
 */
package app.playback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yby.v13.venus.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply only label; the list, the selection and the drawing of rows all live here.
 */
public abstract class TextListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> list;
    /**
     * Holds the position of the highlighted row. The value -1 matches no row, and a subclass may
     * set 0 in its constructor so the first row starts highlighted.
     */
    protected int selected = -1;

    protected TextListAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of the adapter failing.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    protected abstract String label(T item);

    /**
     * There is no range check, so a position outside the list highlights nothing;
     * notifyDataSetChanged redraws the visible rows with the new colours.
     */
    public void setSelectedPosition(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return selected;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id stays tied to the same item only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is recycled; text and colour are set on every
            // call, so a reused row shows none of its old data.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_playback, parent, false);
        }
        TextView name = convertView.findViewById(R.id.pb_item_name);
        name.setText(label(list.get(position)));
        name.setTextColor(context.getResources().getColor(position == selected ? R.color.pb_selected : R.color.pb_text));
        return convertView;
    }
}
