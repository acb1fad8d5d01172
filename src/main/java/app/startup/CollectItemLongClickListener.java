/*
 * Opens the delete dialog for the favourite that was long-pressed, passing its position and the
 * activity's list.
 */
package app.startup;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.activity.Collect3Activity;

public class CollectItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final Collect3Activity activity;
    public CollectItemLongClickListener(Collect3Activity activity) { this.activity=activity; }

    @Override public boolean onItemLongClick(AdapterView<?> parent, View v, int pos, long id) {
                Collect3Activity.showDeleteDialogFrom(activity, pos, Collect3Activity.getList(activity));
                // Returning true marks the long press as handled, so it is not also treated as an
                // ordinary item click.
                return true;
    }
}
