/*
 * Appends the first character of the clicked history entry to the search text, after reporting
 * user input.
 */
package app.startup;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.activity.Search_OnlineActivity;

public class SearchOnlineHistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final Search_OnlineActivity af;
    public SearchOnlineHistoryItemClickListener(Search_OnlineActivity a) { af=a; }

    @Override public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
        Search_OnlineActivity.onUserInput(af);
        // Runs only when the list is non-empty. An empty entry string or an out-of-range position
        // throws inside the try and is dropped, so nothing is appended.
        if (af.historyList != null) if (af.historyList.size() > 0) try { af.enter_txt.append("" + af.historyList.get(pos).charAt(0)); } catch (Exception e) { }
    }
}
