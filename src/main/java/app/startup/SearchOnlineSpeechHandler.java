/*
 * Dispatches message codes for the speech search screen on the handler's thread. It switches
 * between the idle, listening and result views, shows code toasts, starts a page request and
 * delivers speech text.
 */
package app.startup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calvemex.android.activity.Search_OnlineSpeechActivity;

public class SearchOnlineSpeechHandler extends Handler {
    private final Search_OnlineSpeechActivity activity;
    public SearchOnlineSpeechHandler(Search_OnlineSpeechActivity activity) { this.activity=activity; }

    @Override public void handleMessage(Message msg) { switch (msg.what) {
        // Codes 1, 2 and 3 each leave exactly one of the idle, result and listening views visible
        // and hide the other two.
        case 1: Search_OnlineSpeechActivity.getIdleView(activity).setVisibility(View.VISIBLE); Search_OnlineSpeechActivity.getListeningView(activity).setVisibility(View.GONE); Search_OnlineSpeechActivity.getResultView(activity).setVisibility(View.GONE); break;
        case 2: Search_OnlineSpeechActivity.getResultView(activity).setVisibility(View.VISIBLE); Search_OnlineSpeechActivity.getIdleView(activity).setVisibility(View.GONE); Search_OnlineSpeechActivity.getListeningView(activity).setVisibility(View.GONE); break;
        case 3: Search_OnlineSpeechActivity.getListeningView(activity).setVisibility(View.VISIBLE); Search_OnlineSpeechActivity.getIdleView(activity).setVisibility(View.GONE); Search_OnlineSpeechActivity.getResultView(activity).setVisibility(View.GONE); break;
        case 4: Toast.makeText(activity.mContext, "Err: 500", Toast.LENGTH_LONG).show(); break;
        // Codes 4 and 6 to 11 only toast. 8, 9 and 11 are the ones SearchOnlineSpeechCallback
        // sends for "Code:2004", "time out" and other failures.
        case 6: Toast.makeText(activity.mContext, "Code:4003", Toast.LENGTH_SHORT).show(); break;
        case 10: Toast.makeText(activity.mContext, "Code:4000", Toast.LENGTH_SHORT).show(); break;
        case 11: Toast.makeText(activity.mContext, "Code:4001", Toast.LENGTH_SHORT).show(); break;
        case 9: Toast.makeText(activity.mContext, "Code:4002", Toast.LENGTH_SHORT).show(); break;
        case 7: Toast.makeText(activity.mContext, "Code:4005", Toast.LENGTH_SHORT).show(); break;
        case 8: Toast.makeText(activity.mContext, "Code:4004", Toast.LENGTH_SHORT).show(); break;
        // Requests a page for the stored speech query, passing 1 and 100 as the last two
        // arguments.
        case 1000: Search_OnlineSpeechActivity.requestSpeechPage(activity, Search_OnlineSpeechActivity.getSpeechQuery(activity), 1, 100); break;
        // If obj is not a String, the cast throws and the error is printed, so onSpeechResult is
        // not called.
        case 2000: try { String json = (String) msg.obj; Search_OnlineSpeechActivity.onSpeechResult(activity, json); } catch (Exception e) { e.printStackTrace(); } break;
    } }
}
