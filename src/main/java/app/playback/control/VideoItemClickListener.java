/*
 * An episode picked in the grid plays.
 */
package app.playback.control;

import android.view.View;
import android.widget.AdapterView;

import com.jalderen.player.PBMyPlayerActivity;

public class VideoItemClickListener implements AdapterView.OnItemClickListener {
    private final PBMyPlayerActivity act;

    public VideoItemClickListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        act.vodIndex = position;
        act.currentVod = act.vodList.get(position);
        act.sendListVisible(false);
        act.sendPauseVisible(false);
        act.loadCurrentVod();
    }
}
