/*
 * Plays the history item that was clicked by passing its language, sid, logo, name, isdspwd flag
 * and source to the activity's playProgram.
 */
package app.startup;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.activity.History3Activity;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final History3Activity af;
    public HistoryItemClickListener(History3Activity a) { af=a; }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does nothing on an empty list. Each of the six fields is read again from the entry at
        // the clicked position, so that position must lie within the list.
        if (History3Activity.getItems(af).size() > 0) af.playProgram(History3Activity.getItems(af).get(position).getLanguage(),
                    History3Activity.getItems(af).get(position).getSid(),
                    History3Activity.getItems(af).get(position).getLogo(),
                    History3Activity.getItems(af).get(position).getName(),
                    History3Activity.getItems(af).get(position).getIsdspwd(),
                    History3Activity.getItems(af).get(position).getFrom());
    }
}
