/*
 * Switches the online search results to the category picked in the second list, then re-applies
 * the current search keyword and scope.
 */
package app.startup;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.activity.Search_OnlineActivity;

public class SearchOnlineSecondListClickListener implements AdapterView.OnItemClickListener {
    private final Search_OnlineActivity activity;
    public SearchOnlineSecondListClickListener(Search_OnlineActivity activity) { this.activity=activity; }

    @Override public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        try {
            // The picked item's cid is the key into the cid map. A position past the end of the
            // list throws, and the catch below only prints it, so the later steps are skipped.
            activity.resultList = Search_OnlineActivity.getCidMap(activity).get(Search_OnlineActivity.getCategories(activity).get(pos).getCid());
            Search_OnlineActivity.getSecondAdapter(activity).setData(activity.resultList);
            Search_OnlineActivity.getSecondAdapter(activity).notifyDataSetChanged();
            // The page count is read from the adapter after the new data is set, so it counts the
            // new category. Paging then restarts at 0 before the filter runs.
            Search_OnlineActivity.setPageCount(activity, Search_OnlineActivity.getSecondAdapter(activity).getCount());
            Search_OnlineActivity.setCurrentPage(activity, 0);
            Search_OnlineActivity.showResultTitle(activity, Search_OnlineActivity.getSearchKeyword(activity), Search_OnlineActivity.getSearchScope(activity));
        } catch (Exception e) { e.printStackTrace(); }
    }
}
