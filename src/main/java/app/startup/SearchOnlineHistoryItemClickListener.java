/*
 * Appends the first character of the clicked history entry to the search text, after reporting
 * user input.
 */
package app.startup;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.activity.Search_OnlineActivity;

public class SearchOnlineHistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final Search_OnlineActivity activity;
    public SearchOnlineHistoryItemClickListener(Search_OnlineActivity activity) { this.activity=activity; }

    @Override public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        Search_OnlineActivity.onUserInput(activity);
        // Runs only when the list is non-empty. An empty entry string or an out-of-range position
        // throws inside the try and is dropped, so nothing is appended.
        if (activity.historyList != null) if (activity.historyList.size() > 0) try { activity.enter_txt.append("" + activity.historyList.get(pos).charAt(0)); } catch (Exception e) { }
    }
}
