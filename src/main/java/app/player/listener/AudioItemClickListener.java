/*
 * Click handler for one audio-track row. It passes the adapter's activity and the position fixed
 * at bind time to MyPlayerActivity.callHandleAction.
 */
package app.player.listener;

import android.view.View;

import com.live.palyer.MyPlayerActivity;

/**
 * 音轨项点击监听器
 */
public class AudioItemClickListener implements View.OnClickListener {

    private final AudioListAdapter adapter;
    /**
     * Fixed when the row is bound; each rebind sets a new listener with the new position.
     */
    private final int position;

    public AudioItemClickListener(AudioListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MyPlayerActivity.callHandleAction(adapter.activity, position);
    }
}
