/*
 * A programme clicked is played.
 */
package app.playback;

import android.view.View;
import android.widget.AdapterView;

import com.jalderen.PlayBackActivity;

public class ProgramClickListener implements AdapterView.OnItemClickListener {
    private final PlayBackActivity act;

    public ProgramClickListener(PlayBackActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes act.programs, the same list that UpdateRunnable hands to the
        // programme adapter, so row 0 plays the first programme.
        act.playProgram(position);
    }
}
