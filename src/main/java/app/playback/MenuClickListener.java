/*
 * A category clicked in the menu shows its channels and moves focus to them.
 */
package app.playback;

import android.view.View;
import android.widget.AdapterView;

import com.jalderen.PlayBackActivity;

public class MenuClickListener implements AdapterView.OnItemClickListener {
    private final PlayBackActivity act;

    public MenuClickListener(PlayBackActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        act.mOnItemSelectedListener.onItemSelected(parent, view, position, id);
        act.channelList.requestFocus();
    }
}
