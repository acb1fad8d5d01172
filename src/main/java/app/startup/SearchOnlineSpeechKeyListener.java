/*
 * Moves focus from the speech result grid back to the category list when left is pressed in the
 * grid's first column.
 */
package app.startup;

import android.view.KeyEvent;
import android.view.View;

import com.calvemex.android.activity.Search_OnlineSpeechActivity;

public class SearchOnlineSpeechKeyListener implements View.OnKeyListener {
    private final Search_OnlineSpeechActivity activity;
    public SearchOnlineSpeechKeyListener(Search_OnlineSpeechActivity activity) { this.activity=activity; }

    @Override public boolean onKey(View v, int k, KeyEvent ev) {
        // Only the key-down of DPAD_LEFT counts. With 4 columns, positions 0, 4 and 8 give
        // remainder 0 and jump. An unselected grid (-1) gives -1 and is left alone.
        if (ev.getAction() == KeyEvent.ACTION_DOWN && k == KeyEvent.KEYCODE_DPAD_LEFT)
            if (Search_OnlineSpeechActivity.getSpeechGridView(activity).getSelectedItemPosition() % Search_OnlineSpeechActivity.getSpeechColumnCount(activity) == 0) {
                Search_OnlineSpeechActivity.getSpeechListView(activity).setSelection(Search_OnlineSpeechActivity.getSpeechLastListIndex(activity));
                Search_OnlineSpeechActivity.getSpeechListView(activity).requestFocus();
                // Returning true consumes the key, so the grid's own left move does not also
                // happen. Every other case returns false.
                return true;
            }
        return false;
    }
}
