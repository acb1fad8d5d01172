/*
 * Moving the selection along the left list loads that row, debounced like a click.
 */
package app.home.ui.newhome;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.newhome.NewSecondStarActivity;

/**
 * Debounces selection changes on the left list so that only the row where the selection comes to
 * rest is loaded.
 */
public class LeftItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final NewSecondStarActivity activity;

    public LeftItemSelectedListener(NewSecondStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selecting the current row again, or any row while the left list is disabled, does
        // nothing.
        if (NewSecondStarActivity.isLeftEnabled(activity) && position != activity.mPosition) {
            NewSecondStarActivity.MessageHandler handler = NewSecondStarActivity.getHandler(activity);
            // Removing the pending message first means only the last position is posted; e.g.
            // passing rows 2, 3 and 4 within 500 ms loads only row 4.
            handler.removeMessages(activity.msgSelectPosition);
            Message msg = handler.obtainMessage(activity.msgSelectPosition);
            msg.arg1 = position;
            handler.sendMessageDelayed(msg, 500);
            // The position is recorded at once, before the load runs, so the next selection is
            // compared against it.
            NewSecondStarActivity.updatePosition(activity, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
