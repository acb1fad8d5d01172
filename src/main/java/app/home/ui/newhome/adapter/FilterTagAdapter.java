/*
 * The strip of selected filter tags; a click hands the tag to the listener.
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

/**
 * Reuses SecondListAdapter.Holder, which has no fields, because each chip is the inflated TextView
 * itself.
 */
public class FilterTagAdapter extends RecyclerView.Adapter<SecondListAdapter.Holder> {
    public interface OnTagClickListener {
        void onTagClick(SecondModelBean.DataBean.ListBean tag);
    }

    public final Context context;
    public final List<SecondModelBean.DataBean.ListBean> list;
    public final OnTagClickListener listener;
    /**
     * Adapter position of the chip that last gained focus, or -1 before any chip has had focus;
     * losing focus does not reset it.
     */
    public int focused = -1;

    public FilterTagAdapter(Context context, List<SecondModelBean.DataBean.ListBean> list, OnTagClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Reads the last focused position, so it stays true after focus has left the strip from the
     * first chip.
     */
    public boolean isFirst() {
        return focused == 0;
    }

    @Override
    public SecondListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SecondListAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_filter_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(SecondListAdapter.Holder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(list.get(position).getName());
        // Every chip in this strip stands for a selected tag, so all of them use the selected
        // colour.
        text.setTextColor(context.getResources().getColor(R.color.second_chip_selected));
        // The position is read when the click happens, so a chip that was shifted by later changes
        // still hands over the tag it currently shows.
        text.setOnClickListener(v -> listener.onTagClick(list.get(holder.getAdapterPosition())));
        text.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Only focus gains are recorded, so focused keeps the last chip that had focus.
                focused = holder.getAdapterPosition();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
