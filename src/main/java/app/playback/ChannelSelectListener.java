/*
 * A channel selected in the list loads its programmes.
 */
package app.playback;

import android.view.View;
import android.widget.AdapterView;

import com.jalderen.PlayBackActivity;

public class ChannelSelectListener implements AdapterView.OnItemSelectedListener {
    private final PlayBackActivity act;

    public ChannelSelectListener(PlayBackActivity act) {
        this.act = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Same three steps in the same order as a click, so a selection moved by keys ends in the
        // same state as a tap.
        act.channelIndex = position;
        act.channelAdapter.setSelectedPosition(position);
        act.selectChannel(position);
    }

    /**
     * Left empty, so when the selection is cleared, channelIndex and the adapter highlight keep
     * their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
