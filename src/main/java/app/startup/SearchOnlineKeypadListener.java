/*
 * Handles the keypad's back, clear and space keys by editing the search text field. Each key first
 * reports the input through onUserInput.
 */
package app.startup;

import android.view.View;

import com.calvemex.android.activity.Search_OnlineActivity;
import com.yby.v13.venus.tv.R;

public class SearchOnlineKeypadListener implements View.OnClickListener {
    private final Search_OnlineActivity activity;
    public SearchOnlineKeypadListener(Search_OnlineActivity activity) { this.activity=activity; }

    @Override public void onClick(View v) { int id = v.getId();
        // Back removes only the last character. On an empty field the size is 0, so it returns
        // before delete(size - 1, size) could get a negative range. Other view ids do nothing.
        if (id == R.id.linear_back_online) { Search_OnlineActivity.onUserInput(activity); int size = activity.enter_txt.length();
            if (size < 1) return; activity.enter_txt.getText().delete(size - 1, size);
        } else if (id == R.id.linear_clear_online) { Search_OnlineActivity.onUserInput(activity); activity.enter_txt.setText("");
        } else if (id == R.id.linear_space_online) { Search_OnlineActivity.onUserInput(activity); activity.enter_txt.append(" "); } }
}
