/*
 * Adapter over a fixed array of track names. onCreateViewHolder inflates audio_item with the
 * activity's context. onBindViewHolder writes items[position] into the R.id.item text view and
 * attaches a new click listener that carries that position.
 */
package app.player.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.palyer.MyPlayerActivity;
import com.yby.v13.venus.tv.R;

/**
 * 音轨列表适配器
 */
public class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so that AudioItemClickListener can reach the activity through the adapter.
     */
    final MyPlayerActivity activity;
    private final String[] items;

    public AudioListAdapter(MyPlayerActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // An empty array shows no rows.
        return items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView item = holder.itemView.findViewById(R.id.item);
        item.setText(items[position]);
        item.setOnClickListener(new AudioItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(MyPlayerActivity.getContext(activity))
                .inflate(R.layout.audio_item, parent, false);
        return new AudioItemViewHolder(this, view);
    }
}
