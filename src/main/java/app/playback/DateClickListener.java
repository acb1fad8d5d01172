/*
 * A date clicked loads the chosen channel's programmes of that date.
 */
package app.playback;

import android.view.View;
import android.widget.AdapterView;

import com.jalderen.PlayBackActivity;

public class DateClickListener implements AdapterView.OnItemClickListener {
    private final PlayBackActivity act;

    public DateClickListener(PlayBackActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlights the clicked date, then loads programmes for the channel in selectedRid, with
        // the row position as the date index; for example, the third date loads with position 2.
        act.dateAdapter.setSelectedPosition(position);
        act.loadPrograms(act.selectedRid, position);
    }
}
