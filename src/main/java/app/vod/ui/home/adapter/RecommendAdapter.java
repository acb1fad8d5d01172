/*
 * Recommendation posters of the detail page: name and poster; a click opens that programme's
 * detail page (or calls the listener given).
 */
package app.vod.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.VodProgram;
import com.kk.taurus.playerbase.entity.VodBean;

import java.util.ArrayList;

/**
 * Holds the caller's list itself, so later changes to that list show only after the owner notifies
 * the adapter.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(VodBean.DataBean item);
    }

    private final Context context;
    private final ArrayList<VodBean.DataBean> items;
    private final OnItemClickListener listener;
    /**
     * Tile width in pixels; the poster height is derived from it in onCreateViewHolder.
     */
    private final int itemWidth;

    public RecommendAdapter(Context context, ArrayList<VodBean.DataBean> items, OnItemClickListener listener, int itemWidth) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.itemWidth = itemWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setFocusable(true);
        box.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Child 0 is the poster at a 3:4 width-to-height ratio in integer math, e.g. 180 px wide
        // gives 180 * 4 / 3 = 240 px tall; child 1 is the name. onBindViewHolder depends on this
        // child order.
        box.addView(new ImageView(context), new LinearLayout.LayoutParams(itemWidth, itemWidth * 4 / 3));
        box.addView(new TextView(context));
        return new RecyclerView.ViewHolder(box) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VodBean.DataBean item = items.get(position);
        LinearLayout box = (LinearLayout) holder.itemView;
        ((TextView) box.getChildAt(1)).setText(item.getName());
        Glide.with(context).load(item.getLogo()).into((ImageView) box.getChildAt(0));
        // The click listener is set again on each bind, so a recycled tile opens the item it now
        // shows rather than the one it showed before.
        box.setOnClickListener(v -> open(item));
    }

    private void open(VodBean.DataBean item) {
        // A listener given to the constructor replaces the built-in navigation completely; with
        // null the adapter opens the detail page itself.
        if (listener != null) {
            listener.onItemClick(item);
            return;
        }
        // The programme for the detail page is built from the item's sid, name, logo, type and
        // source, with its language and Isdspwd value copied across.
        VodProgram program = new VodProgram(item.getSid(), item.getName(), item.getLogo(), item.getType(), item.getSource());
        program.setLanguage(item.getLanguage());
        program.setIsdspwd(item.getIsdspwd());
        Intent intent = new Intent(context, BaseVideoViewActivity.class);
        // The programme goes under intent_param1 and isAuto is sent as the text "0".
        intent.putExtra("intent_param1", program);
        intent.putExtra("isAuto", "0");
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
