/*
 * Turns message codes into screen changes for the online search activity: codes 1, 2 and 3 switch
 * between the loading, error and result layouts. 777 opens the input method picker, 4 and 5 show
 * error toasts, and 666 refreshes the keyword list. Posting to it lets other threads ask for these
 * view changes.
 */
package app.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calvemex.android.activity.Search_OnlineActivity;

public class SearchOnlineHandler extends Handler {
    private final Search_OnlineActivity activity;
    public SearchOnlineHandler(Search_OnlineActivity activity) { this.activity=activity; }

    @Override public void handleMessage(Message msg) { switch (msg.what) {
        // Codes 1, 2 and 3 each leave exactly one of the loading, result and error layouts visible
        // and set the other two to GONE.
        case 1: Search_OnlineActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE); Search_OnlineActivity.getResultLayout(activity).setVisibility(View.GONE); Search_OnlineActivity.getErrorLayout(activity).setVisibility(View.GONE); break;
        case 2: Search_OnlineActivity.getErrorLayout(activity).setVisibility(View.VISIBLE); Search_OnlineActivity.getLoadingLayout(activity).setVisibility(View.GONE); Search_OnlineActivity.getResultLayout(activity).setVisibility(View.GONE); break;
        case 3: Search_OnlineActivity.getResultLayout(activity).setVisibility(View.VISIBLE); Search_OnlineActivity.getLoadingLayout(activity).setVisibility(View.GONE); Search_OnlineActivity.getErrorLayout(activity).setVisibility(View.GONE); break;
        // A failure getting the service or showing the picker is printed and ignored.
        case 777: try { InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);imm.showInputMethodPicker(); } catch (Exception e) { e.printStackTrace(); } break;
        case 4: Toast.makeText(activity.mContext, "Err: 500", Toast.LENGTH_LONG).show(); break;
        case 5: Toast.makeText(activity.mContext, "Err: 501", Toast.LENGTH_LONG).show(); break;
        // Pushes the current keywordList into its adapter and redraws it. Codes not listed in this
        // switch are ignored.
        case 666: activity.keywordAdapter.setData(activity.keywordList); activity.keywordAdapter.notifyDataSetChanged(); break;
    } }
}
