/*
 * The favourites grid of CollectActivity: while checkable, a click deletes the favourite and
 * reports its position with event 2.
 */
package app.newhome.callback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.db.local.store.DbManager;

import com.bumptech.glide.Glide;
import com.calvemex.android.newhome.model.ItemEntryBean;
import com.yby.v13.venus.tv.R;

import java.util.List;

/**
 * Clicks do nothing until setCheckable(true); after that, each click deletes the favourite from
 * the database and the list, then reports the position with TYPE_COLLECT.
 */
public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.Holder> {
    /**
     * The event code given to onItemAction after a deletion; it is an instance field, so it is
     * read through an adapter.
     */
    public final int TYPE_COLLECT = 2;

    public interface OnActionListener {
        void onItemAction(int position, int event);
    }

    private final List<ItemEntryBean> items;
    private final Context context;
    private final OnActionListener listener;
    /**
     * Background drawable set on every card once, when its view is created, not on each bind.
     */
    private final int backgroundRes;
    /**
     * false by default, so clicks are ignored until setCheckable(true) is called.
     */
    private boolean checkable;

    public CollectAdapter(List<ItemEntryBean> items, Context context, OnActionListener listener, int backgroundRes) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.backgroundRes = backgroundRes;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public List<ItemEntryBean> getItems() {
        return items;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View v) {
            super(v);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_favorite, parent, false);
        v.setBackgroundResource(backgroundRes);
        // Cards are made focusable so the D-pad can reach them and the background can show focus.
        v.setFocusable(true);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ItemEntryBean item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_item_name)).setText(item.getName());
        Glide.with(context).load(item.getLogo()).placeholder(R.drawable.collect_empty).into((ImageView) holder.itemView.findViewById(R.id.iv_item_logo));
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, so the position stays current after earlier deletions have
            // shifted the cards.
            int pos = holder.getAdapterPosition();
            if (!checkable) {
                return;
            }
            // The database row is removed by the item's sid before the item leaves the list.
            DbManager.getInstance(context).deleteItem(String.valueOf(items.get(pos).sid));
            items.remove(pos);
            // notifyItemRemoved updates only this card and moves the later ones up; e.g. deleting
            // position 2 of 5 moves cards 3 and 4 to 2 and 3.
            notifyItemRemoved(pos);
            // The listener is called after the list has shrunk, so items.get(pos) now returns the
            // next favourite, if there is one.
            listener.onItemAction(pos, TYPE_COLLECT);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
