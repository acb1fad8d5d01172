/*
 * View holder for an audio-track row. It keeps the adapter that created it and adds no binding
 * logic.
 */
package app.player.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 音轨项View Holder
 */
public class AudioItemViewHolder extends RecyclerView.ViewHolder {

    private final AudioListAdapter adapter;

    public AudioItemViewHolder(AudioListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
