/*
 * A date picked in the player's popup loads that date's programmes of the playing channel.
 */
package app.playback.control;

import android.view.View;
import android.widget.AdapterView;

import com.jalderen.player.NewPBMyPlayerActivity;

public class DateClickListener implements AdapterView.OnItemClickListener {
    private final NewPBMyPlayerActivity activity;

    public DateClickListener(NewPBMyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewPBMyPlayerActivity.callSelectDate(activity, NewPBMyPlayerActivity.getNowRid(activity), position);
        NewPBMyPlayerActivity.getDateAdapter(activity).setSelectedPosition(position);
    }
}
