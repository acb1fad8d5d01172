/*
 * The left list of sub-categories; the chosen row is marked.
 */
package app.home.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvemex.android.newhome.model.ItemLeftDataBean;
import com.yby.v13.venus.tv.R;

import java.util.List;

/**
 * A BaseAdapter whose rows are single TextViews; the only state it adds is the marked row.
 */
public class LeftListAdapter extends BaseAdapter {
    public final Context context;
    public final List<ItemLeftDataBean> list;
    /**
     * -1 marks no row, which matches no position, so every row uses the normal colour.
     */
    public int selectPosition = -1;

    public LeftListAdapter(Context context, List<ItemLeftDataBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Marks row position as chosen; -1 marks none. */
    public void setSelectPosition(int position) {
        selectPosition = position;
        // notifyDataSetChanged redraws every visible row, which also clears the colour from the
        // row marked before.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; because text and colour are both set on every call,
        // no stale value is left from its previous position.
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_second_left, parent, false));
        text.setText(list.get(position).getName());
        // The colour is the only mark; e.g. after setSelectPosition(2), row 2 uses the selected
        // colour and every other row the normal one.
        text.setTextColor(context.getResources().getColor(position == selectPosition ? R.color.second_chip_selected : R.color.second_chip_normal));
        return text;
    }
}
