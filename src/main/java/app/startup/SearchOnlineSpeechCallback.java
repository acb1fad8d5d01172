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

    @Override public void onSuccess(String response) { AppConfig.logStep("step:" + "Voice Result " + response);
        // In SearchOnlineSpeechHandler, case 2000 casts obj back to String and passes it to
        // onSpeechResult.
        Message msg = Search_OnlineSpeechActivity.getHandler(activity).obtainMessage(); msg.what = 2000; msg.obj = response; Search_OnlineSpeechActivity.getHandler(activity).sendMessage(msg);
    }

    @Override public void onFailure(String message) { AppConfig.logStep("step:" + "Voice onFailure " + message);
        // The text is checked in order: "Code:2004" wins over "time out" if both appear. A null,
        // empty or unmatched message falls back to 11.
        if (message != null && !TextUtils.isEmpty(message)) {
            if (message.contains("Code:2004")) { Search_OnlineSpeechActivity.getHandler(activity).sendEmptyMessage(8); } else
            if (message.contains("time out")) { Search_OnlineSpeechActivity.getHandler(activity).sendEmptyMessage(9); } else Search_OnlineSpeechActivity.getHandler(activity).sendEmptyMessage(11);
        } else Search_OnlineSpeechActivity.getHandler(activity).sendEmptyMessage(11);
    }
}
