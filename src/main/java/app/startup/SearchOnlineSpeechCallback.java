/*
 * Turns speech request outcomes into handler messages for the speech search activity. Success
 * sends code 2000 with the result text in obj, and failures map to codes 8, 9 or 11.
 */
package app.startup;

import android.os.Message;
import android.text.TextUtils;

import com.calvemex.android.activity.Search_OnlineSpeechActivity;

import app.dns.AppConfig;
import app.dns.ServerRequests.RequestCallback;

public class SearchOnlineSpeechCallback implements RequestCallback {
    private final Search_OnlineSpeechActivity activity;
    public SearchOnlineSpeechCallback(Search_OnlineSpeechActivity activity) { this.activity=activity; }

    @Override public void onSuccess(String s) { AppConfig.logStep("step:" + "Voice Result " + s);
        // In SearchOnlineSpeechHandler, case 2000 casts obj back to String and passes it to
        // onSpeechResult.
        Message m = Search_OnlineSpeechActivity.getHandler(activity).obtainMessage(); m.what = 2000; m.obj = s; Search_OnlineSpeechActivity.getHandler(activity).sendMessage(m);
    }

    @Override public void onFailure(String s) { AppConfig.logStep("step:" + "Voice onFailure " + s);
        // The text is checked in order: "Code:2004" wins over "time out" if both appear. A null,
        // empty or unmatched message falls back to 11.
        if (s != null && !TextUtils.isEmpty(s)) {
            if (s.contains("Code:2004")) { Search_OnlineSpeechActivity.getHandler(activity).sendEmptyMessage(8); } else
            if (s.contains("time out")) { Search_OnlineSpeechActivity.getHandler(activity).sendEmptyMessage(9); } else Search_OnlineSpeechActivity.getHandler(activity).sendEmptyMessage(11);
        } else Search_OnlineSpeechActivity.getHandler(activity).sendEmptyMessage(11);
    }
}
