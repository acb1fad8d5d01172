/*
 * A category selected in the menu shows its channels.
 */
package app.playback;

import android.view.View;
import android.widget.AdapterView;

import com.jalderen.PlayBackActivity;

import app.playback.adapter.ChannelAdapter;

public class MenuSelectListener implements AdapterView.OnItemSelectedListener {
    private final PlayBackActivity act;

    public MenuSelectListener(PlayBackActivity act) {
        this.act = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes categories directly, so the menu must list the categories in the
        // same order as that list.
        act.categoryIndex = position;
        act.channels = act.categories.get(position).getTvlist();
        // Each selection builds a new ChannelAdapter, which starts with its first channel
        // highlighted; the previous adapter is dropped.
        act.channelAdapter = new ChannelAdapter(act, act.channels);
        act.channelList.setAdapter(act.channelAdapter);
        act.menuAdapter.setSelectedPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
