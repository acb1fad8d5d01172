/*
 * The chips of one filter row; a click hands the position to the row's ItemCheckListener, and the
 * chip's colour shows isSelect.
 */
package app.home.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvemex.android.newhome.model.SecondModelBean;
import com.yby.v13.venus.tv.R;

import java.util.List;

import app.newhome.callback.adapter.ItemCheckListener;

/**
 * One adapter per filter row; the row's list decides each chip's state, while a click only reports
 * the clicked position to the row's listener.
 */
public class SecondListAdapter extends RecyclerView.Adapter<SecondListAdapter.Holder> {
    public final Context context;
    /**
     * Each chip's look follows its item's isSelect, so after a change the adapter must be notified
     * to repaint the chips.
     */
    public final List<SecondModelBean.DataBean.ListBean> list;
    public final ItemCheckListener listener;
    /**
     * Adapter position of the chip that last gained focus, -1 until one has; it is not reset when
     * focus leaves the row.
     */
    public int focused = -1;

    public SecondListAdapter(Context context, List<SecondModelBean.DataBean.ListBean> list, ItemCheckListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * This and getItems return the same list object the adapter binds from, not a copy.
     */
    public List<SecondModelBean.DataBean.ListBean> getList() {
        return list;
    }

    public List<SecondModelBean.DataBean.ListBean> getItems() {
        return list;
    }

    /** Whether the focused chip is the first. */
    public boolean isFirst() {
        return focused == 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_filter_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SecondModelBean.DataBean.ListBean item = list.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(item.getName());
        // setSelected drives state-list drawables, while the text colour is set on its own, so
        // both follow isSelect.
        text.setSelected(item.isSelect());
        text.setTextColor(context.getResources().getColor(item.isSelect() ? R.color.second_chip_selected : R.color.second_chip_normal));
        // The adapter position is read at click time, so the listener receives the chip's current
        // index and looks the item up itself.
        text.setOnClickListener(v -> listener.onItemChecked(holder.getAdapterPosition()));
        text.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                focused = holder.getAdapterPosition();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the row shows no chips.
        return list == null ? 0 : list.size();
    }

    /**
     * Has no fields because the chip is the itemView itself; FilterTagAdapter uses this holder
     * too.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
