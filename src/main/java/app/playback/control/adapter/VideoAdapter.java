/*
 * The players' episode grid: one cell per video name, the playing one highlighted.
 */
package app.playback.control.adapter;

import android.content.Context;

import com.ev.player.model.VodVideo;

import app.playback.adapter.TextListAdapter;

import java.util.List;

public class VideoAdapter extends TextListAdapter<VodVideo> {
    public VideoAdapter(Context context, List<VodVideo> list) {
        super(context, list);
    }

    public void setSelectedIndex(int index) {
        setSelectedPosition(index);
    }

    @Override
    protected String label(VodVideo item) {
        return item.getName();
    }
}
