/*
 * The episode page labels of the detail page ("1-10", "11-20", ...), the selected one marked.
 */
package app.vod.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.player.base.model.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection is kept as a position, so after setDatas the mark stays at the same index even
 * when the pages behind it changed.
 */
public class MenuAdapter<T extends ListItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int itemWidth;
    private List<T> datas = new ArrayList<>();
    /**
     * Starts at 0, so the first page is marked until setSelectedPosition is called.
     */
    private int selectedPosition;

    public MenuAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void setDatas(List<T> datas) {
        // The list is held by reference and nothing is redrawn; callers follow with
        // notifyDataSetChanged.
        this.datas = datas;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Returned as Object; MenuListListener casts it to ListItem to reach the page's episodes
     * through getAction.
     */
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setFocusable(true);
        tv.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(datas.get(position).getName());
        // Only the selected position is marked; redrawing the whole list is what clears the
        // previous mark.
        tv.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
