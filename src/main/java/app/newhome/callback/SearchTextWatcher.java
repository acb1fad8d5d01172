/*
 * Debounces search input: each non-empty edit restarts a 200 ms what 2002 message on the
 * activity's handler, while clearing the field sends what 3 at once. Text with two or more "。"
 * marks is first cut to what follows the first mark.
 */
package app.newhome.callback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.calvemex.android.newhome.NewSearchActivity;

import app.dns.AppConfig;

public class SearchTextWatcher implements TextWatcher {
    public final NewSearchActivity activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public SearchTextWatcher(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable)) {
            String text = editable.toString();
            int lastMark = text.lastIndexOf("。");
            int firstMark = text.indexOf("。");
            // Example: "ab。cd。ef" becomes "cd。ef", while a single mark leaves the text as it is.
            // The watcher is removed around setText so the rewrite does not re-enter this method,
            // and the cursor is moved to the end.
            if (text.contains("。") && lastMark != firstMark) {
                NewSearchActivity.getSearchInput(this.activity).removeTextChangedListener(NewSearchActivity.getTextWatcher(this.activity));
                NewSearchActivity.getSearchInput(this.activity).setText(text.substring(text.indexOf("。") + 1));
                NewSearchActivity.getSearchInput(this.activity).setSelection(NewSearchActivity.getSearchInput(this.activity).length());
                NewSearchActivity.getSearchInput(this.activity).addTextChangedListener(NewSearchActivity.getTextWatcher(this.activity));
            }
            AppConfig.logStep("step:start StartSearch()");
            NewSearchActivity.getHandler(this.activity).removeMessages(2002);
            NewSearchActivity.getHandler(this.activity).sendEmptyMessageDelayed(2002, 200);
            return;
        }
        NewSearchActivity.getHandler(this.activity).sendEmptyMessage(3);
    }
}
