/*
 * Handles search request results: success forwards the raw response to the activity's handler as
 * what 2000, and failure clears the loading flag, then branches on whether the first page was
 * being loaded.
 */
package app.newhome.callback;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calvemex.android.newhome.NewSearchActivity;

import app.dns.AppConfig;
import app.dns.ServerRequests;

public class SearchCallback implements ServerRequests.RequestCallback {
    public final NewSearchActivity activity;

    public SearchCallback(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        AppConfig.logStep("step_search:  onFailure " + message);
        NewSearchActivity.setLoading(this.activity, false);
        // On page 1 the message text picks at most one code in this order: "Code:2004" sends 9,
        // else "time out" sends 10, else "Code:2003" sends 6; what 2001 follows in every case.
        if (NewSearchActivity.getPage(this.activity) == 1) {
            if (message != null && !TextUtils.isEmpty(message) && message.contains("Code:2004")) {
                NewSearchActivity.getHandler(this.activity).sendEmptyMessage(9);
            } else if (message != null && !TextUtils.isEmpty(message) && message.contains("time out")) {
                NewSearchActivity.getHandler(this.activity).sendEmptyMessage(10);
            } else if (message != null && !TextUtils.isEmpty(message) && message.contains("Code:2003")) {
                NewSearchActivity.getHandler(this.activity).sendEmptyMessage(6);
            }
            NewSearchActivity.getHandler(this.activity).sendEmptyMessage(2001);
            return;
        }
        // For later pages the toast and the hiding of the load-more view go through runOnUiThread,
        // which works whichever thread calls onFailure.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(SearchCallback.this.activity.mContext, "Load More 500...", Toast.LENGTH_LONG).show();
                NewSearchActivity.getLoadMoreView(SearchCallback.this.activity).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSuccess(String json) {
        AppConfig.logStep("step_search: Request OK " + json);
        Message msg = NewSearchActivity.getHandler(this.activity).obtainMessage();
        msg.what = 2000;
        msg.obj = json;
        NewSearchActivity.getHandler(this.activity).sendMessage(msg);
    }
}
