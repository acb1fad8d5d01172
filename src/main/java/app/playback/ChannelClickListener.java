/*
 * A channel clicked in the list loads its programmes.
 */
package app.playback;

import android.view.View;
import android.widget.AdapterView;

import com.jalderen.PlayBackActivity;

public class ChannelClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity whose public fields this listener writes directly, rather than through any setter
     * on the activity.
     */
    private final PlayBackActivity act;

    public ChannelClickListener(PlayBackActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The stored index and the adapter highlight are both set to the clicked position before
        // selectChannel is called.
        act.channelIndex = position;
        act.channelAdapter.setSelectedPosition(position);
        act.selectChannel(position);
    }
}
