/*
 * Keeps the chosen channel highlighted whether or not the list has focus.
 */
package app.playback;

import android.view.View;

import com.jalderen.PlayBackActivity;

public class ChannelFocusListener implements View.OnFocusChangeListener {
    private final PlayBackActivity act;

    public ChannelFocusListener(PlayBackActivity act) {
        this.act = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (act.channelAdapter != null) {
            act.channelAdapter.setSelectedPosition(act.channelIndex);
        }
    }
}
