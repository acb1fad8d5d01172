/*
 * Keeps the speech category list and its panel in step with focus. On gaining focus it restores
 * the last list selection and sets the panel's focus state; on losing focus it clears it.
 */
package app.startup;

import android.view.View;

import com.calvemex.android.activity.Search_OnlineSpeechActivity;

public class SearchOnlineSpeechFocusListener implements View.OnFocusChangeListener {
    private final Search_OnlineSpeechActivity activity;
    public SearchOnlineSpeechFocusListener(Search_OnlineSpeechActivity activity) { this.activity=activity; }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) { Search_OnlineSpeechActivity.getSpeechListView(activity).setSelection(Search_OnlineSpeechActivity.getSpeechLastListIndex(activity));
            Search_OnlineSpeechActivity.getCategoryAdapter(activity).setFocusState(true); } else Search_OnlineSpeechActivity.getCategoryAdapter(activity).setFocusState(false);
    }
}
