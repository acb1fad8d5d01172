/*
 * Plays the history item that was clicked by passing its language, sid, logo, name, isdspwd flag
 * and source to the activity's playProgram.
 */
package app.startup;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.activity.History3Activity;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final History3Activity activity;
    public HistoryItemClickListener(History3Activity activity) { this.activity=activity; }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does nothing on an empty list. Each of the six fields is read again from the entry at
        // the clicked position, so that position must lie within the list.
        if (History3Activity.getItems(activity).size() > 0) activity.playProgram(History3Activity.getItems(activity).get(position).getLanguage(),
                    History3Activity.getItems(activity).get(position).getSid(),
                    History3Activity.getItems(activity).get(position).getLogo(),
                    History3Activity.getItems(activity).get(position).getName(),
                    History3Activity.getItems(activity).get(position).getIsdspwd(),
                    History3Activity.getItems(activity).get(position).getFrom());
    }
}
