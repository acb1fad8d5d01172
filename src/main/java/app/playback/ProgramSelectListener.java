/*
 * Highlights the programme selected in the list.
 */
package app.playback;

import android.view.View;
import android.widget.AdapterView;

import com.jalderen.PlayBackActivity;

public class ProgramSelectListener implements AdapterView.OnItemSelectedListener {
    private final PlayBackActivity act;

    public ProgramSelectListener(PlayBackActivity act) {
        this.act = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Moves the highlight along with the selection; moving from row 3 to row 4 recolours both
        // rows through setSelectedPosition's redraw.
        act.programAdapter.setSelectedPosition(position);
    }

    /**
     * When nothing is selected, the last highlight is left as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
