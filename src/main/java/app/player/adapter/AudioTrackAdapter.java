/*
 * RecyclerView adapter that lists audio tracks as focusable text rows. Each row gets its own
 * AudioTrackClickListener, which reports the row position back through OnTrackClickListener. The
 * list is used directly rather than copied, so the caller must notify the adapter after changing
 * it.
 */
package app.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yby.v13.venus.tv.R;
import app.media.track.AudioTrackInfo;

import java.util.ArrayList;

public class AudioTrackAdapter extends RecyclerView.Adapter<AudioTrackAdapter.AudioTrackViewHolder> {
    private Context mContext;
    private ArrayList<AudioTrackInfo> audioTracks;

    // 点击事件回调接口
    private OnTrackClickListener mListener;
    public interface OnTrackClickListener {
        void onTrackSelected(int position);  // 选择音轨的回调
    }

    public AudioTrackAdapter(Context context, ArrayList<AudioTrackInfo> audioTracks, OnTrackClickListener listener) {
        this.mContext = context;
        this.audioTracks = audioTracks;
        this.mListener = listener;
    }

    /**
     * This static accessor exists so AudioTrackClickListener, in the same package, can reach the
     * private listener.
     */
    public static OnTrackClickListener getListener(AudioTrackAdapter adapter) {
        return adapter.mListener;
    }

    @NonNull
    @Override
    public AudioTrackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.audio_item, parent, false);
        return new AudioTrackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioTrackViewHolder holder, int position) {
        // The label adds a 1-based row number to the track name; for example, "Audio Track " at
        // position 0 shows "Audio Track 1".
        holder.textView.setText(audioTracks.get(position).getName() + (position + 1));

        // 设置点击事件
        holder.textView.setFocusable(true);

        // A fresh listener is created on every bind, so the position it reports is the one from
        // the latest bind.
        holder.textView.setOnClickListener(new AudioTrackClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return audioTracks.size();
    }

    static class AudioTrackViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        AudioTrackViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item);
        }
    }
}
