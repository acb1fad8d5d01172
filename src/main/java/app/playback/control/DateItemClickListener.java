/*
 * A date picked in the popup loads its programmes.
 */
package app.playback.control;

import android.view.View;
import android.widget.AdapterView;

import com.jalderen.player.PBMyPlayerActivity;

public class DateItemClickListener implements AdapterView.OnItemClickListener {
    private final PBMyPlayerActivity act;

    public DateItemClickListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Loads the playing channel's programmes (nowRid) for the picked date, using the position
        // as the date index, then highlights that date.
        act.selectDate(act.nowRid, position);
        act.dateAdapter.setSelectedIndex(position);
    }
}
