/*
 * Plays the favourite item that was clicked by passing its language, sid, logo, name, isdspwd flag
 * and source to the activity's playProgram.
 */
package app.startup;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.activity.Collect3Activity;

public class CollectItemClickListener implements AdapterView.OnItemClickListener {
    private final Collect3Activity activity;
    public CollectItemClickListener(Collect3Activity activity) { this.activity=activity; }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("AAAA", Collect3Activity.getList(activity).size() + "===" + Collect3Activity.getList(activity).size());
        // Acts only on a non-empty list. It reads all six fields from the entry at the clicked
        // position, so a position outside the list throws.
        if (Collect3Activity.getList(activity).size() > 0) activity.playProgram(Collect3Activity.getList(activity).get(position).getLanguage(),
                    Collect3Activity.getList(activity).get(position).getSid(),
                    Collect3Activity.getList(activity).get(position).getLogo(),
                    Collect3Activity.getList(activity).get(position).getName(),
                    Collect3Activity.getList(activity).get(position).getIsdspwd(),
                    Collect3Activity.getList(activity).get(position).getFrom()); }
}
