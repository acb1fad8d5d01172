/*
 * Forwards a click on its view, together with the activity it was built with, to
 * Search_OnlineActivity.onSettingsClick.
 */
package app.startup;

import android.view.View;

import com.calvemex.android.activity.Search_OnlineActivity;

public class SearchOnlineSettingsClickListener implements View.OnClickListener {
    private final Search_OnlineActivity activity;
    public SearchOnlineSettingsClickListener(Search_OnlineActivity activity) { this.activity=activity; }

    @Override public void onClick(View v) { Search_OnlineActivity.onSettingsClick(activity, v); }
}
