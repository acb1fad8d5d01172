/*
 * The episode buttons of one page, the playing title marked; a click reports the episode.
 */
package app.vod.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kk.taurus.playerbase.entity.ContentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one page of episodes at a time. The playing episode is marked by title, not position, so
 * the mark follows that episode whichever page's list is set.
 */
public class EpisodeAdapter<T extends ContentInfo.CliList> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnSelectedListener {
        void onSelected(ContentInfo.CliList selected);
    }

    private final Context context;
    private final int itemWidth;
    private final OnSelectedListener listener;
    private List<T> datas = new ArrayList<>();
    /**
     * Compared with each item's title on bind; while it is null no button is marked.
     */
    private String selectedTitle;

    public EpisodeAdapter(Context context, int itemWidth, OnSelectedListener listener) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    public void setDatas(List<T> datas) {
        // The list is kept by reference and nothing is redrawn here; the callers follow this with
        // notifyDataSetChanged.
        this.datas = datas;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setSelectedTitle(String title) {
        this.selectedTitle = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setFocusable(true);
        // Every button has the fixed width given to the constructor and wraps its height; it is
        // focusable so D-pad focus can land on it.
        tv.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        T item = datas.get(position);
        tv.setText(item.getTitle());
        // Every item whose title equals the selected one is marked, so two items with the same
        // title would both show as selected.
        tv.setSelected(item.getTitle().equals(selectedTitle));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
