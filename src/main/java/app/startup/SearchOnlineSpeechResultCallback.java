/*
 * Holds the speech activity it was built for, but overrides nothing, so every callback step is
 * whatever HttpResultCallback does for SearchResModel_Speech.
 */
package app.startup;

import com.calvemex.android.activity.Search_OnlineSpeechActivity;
import com.calvemex.android.model.SearchResModel_Speech;

import app.http.json.callback.HttpResultCallback;

// Empty subclass that binds the SearchResModel_Speech type argument.
public class SearchOnlineSpeechResultCallback extends HttpResultCallback<SearchResModel_Speech> {
    private final Search_OnlineSpeechActivity activity;
    public SearchOnlineSpeechResultCallback(Search_OnlineSpeechActivity activity) { this.activity=activity; }
}
