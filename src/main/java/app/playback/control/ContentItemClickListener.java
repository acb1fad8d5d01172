/*
 * A programme picked in the date popup plays, and the popup closes.
 */
package app.playback.control;

import android.view.View;
import android.widget.AdapterView;

import com.jalderen.player.PBMyPlayerActivity;

public class ContentItemClickListener implements AdapterView.OnItemClickListener {
    private final PBMyPlayerActivity act;

    public ContentItemClickListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        act.vodIndex = position;
        act.currentVod = act.vodList.get(position);
        act.loadCurrentVod();
        act.dialog.close();
    }
}
