/*
 * The second-level page's grid of programmes: poster and name per card. Focus on a card shows
 * "position/total", hides the filter panel and, near the end, asks for more.
 */
package app.home.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kk.taurus.playerbase.entity.VodBean;
import com.yby.v13.venus.tv.R;

import java.util.List;

/**
 * Cards bind items from the shared list; each focus change is routed through focus, which updates
 * the counter and the focused position and asks the listeners to react.
 */
public class VodListAdapter extends RecyclerView.Adapter<VodListAdapter.Holder> {
    public interface OnLoadMoreListener {
        void onLoadMore(int position);
    }

    public interface OnItemActionListener {
        void onItemFocus(int position);

        void hideFilter();
    }

    public final Context context;
    /**
     * The list pages are appended to; its size is the total shown in the counter and the base of
     * the load-more threshold.
     */
    public final List<VodBean.DataBean> list;
    /**
     * Shows the focused card's number and the total as "position/total".
     */
    public final TextView countText;
    public final OnLoadMoreListener loadMoreListener;
    public final OnItemActionListener actionListener;
    /**
     * Index of the focused card; it stays 0 until a card first gets focus.
     */
    public int position;

    public VodListAdapter(Context context, List<VodBean.DataBean> list, TextView countText,
                          OnLoadMoreListener loadMoreListener, OnItemActionListener actionListener) {
        this.context = context;
        this.list = list;
        this.countText = countText;
        this.loadMoreListener = loadMoreListener;
        this.actionListener = actionListener;
    }

    /** Index of the focused card. */
    public int getPosition() {
        return position;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_second_vod, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int pos) {
        VodBean.DataBean item = list.get(pos);
        holder.name.setText(item.getName());
        Glide.with(context).load(item.getPic()).placeholder(R.drawable.second_poster).into(holder.poster);
        // A new listener is made on each bind, so a recycled card opens the item it shows now.
        holder.itemView.setOnClickListener(new VodItemClickListener(context, item));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The adapter position is read when focus arrives, not the pos this card was bound
                // with.
                focus(holder.getAdapterPosition());
            }
        });
    }

    /** A card got focus: count, hide the panel, and near the end (last 10) load more. */
    public void focus(int pos) {
        position = pos;
        // The position is 0-based, hence the +1; e.g. focusing index 4 of 30 cards shows "5/30".
        countText.setText((pos + 1) + "/" + list.size());
        // onItemFocus runs before hideFilter, and both run on every focus gain, not just the
        // first.
        actionListener.onItemFocus(pos);
        actionListener.hideFilter();
        // With 30 cards, focus on positions 20 to 29 calls onLoadMore, once per focus, so the
        // listener must ignore repeats while a load is pending; with fewer than 10 cards, every
        // focus calls it.
        if (pos >= list.size() - 10) {
            loadMoreListener.onLoadMore(pos);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView poster;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            // The views are found once per holder rather than on every bind.
            poster = itemView.findViewById(R.id.iv_poster);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
