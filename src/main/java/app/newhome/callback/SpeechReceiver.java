/*
 * Fills the search field with the "speech_content" extra of a received broadcast, ignoring null
 * intents and empty text.
 */
package app.newhome.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvemex.android.newhome.NewSearchActivity;

import app.dns.AppConfig;

public class SpeechReceiver extends BroadcastReceiver {
    public final NewSearchActivity activity;

    public SpeechReceiver(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppConfig.logStep("step:voice app receive!!!");
        if (intent != null) {
            String speechText = intent.getStringExtra("speech_content");
            if (!TextUtils.isEmpty(speechText)) {
                // setText notifies the TextWatchers on the field, so a registered search watcher
                // reacts to this text as it would to typing.
                NewSearchActivity.getSearchInput(this.activity).setText(speechText);
            }
        }
    }
}
