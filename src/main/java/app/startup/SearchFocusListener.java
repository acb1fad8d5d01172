/*
 * A focus listener that passes the view to Search_OnlineActivity.onViewFocused when it gains
 * focus. Losing focus is ignored.
 */
package app.startup;

import android.view.View;

import com.calvemex.android.activity.Search_OnlineActivity;

public class SearchFocusListener implements View.OnFocusChangeListener {

    public final Search_OnlineActivity activity;

    public SearchFocusListener(Search_OnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Search_OnlineActivity.onViewFocused(activity, view);
        }
    }
}
