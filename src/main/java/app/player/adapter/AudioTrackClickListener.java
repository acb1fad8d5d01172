/*
 * Click handler bound to one row of AudioTrackAdapter. It forwards that row's position to the
 * adapter's track listener.
 */
package app.player.adapter;

import android.view.View;

/**
 * 音轨点击监听器
 */
public class AudioTrackClickListener implements View.OnClickListener {
    private final AudioTrackAdapter adapter;
    private final int position;

    public AudioTrackClickListener(AudioTrackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener may be null, so a click then does nothing.
        if (AudioTrackAdapter.getListener(adapter) != null) {
            AudioTrackAdapter.getListener(adapter).onTrackSelected(position); // 回调事件
        }
    }
}
