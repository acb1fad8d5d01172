/*
 * Acts as a Call.Factory by passing each Request straight to newCall on the stored okHttpClient and
 * returning its Call unchanged.
 */
package app.playback.control;

import com.jalderen.player.NewPBMyPlayerActivity;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CallFactoryAdapter implements Call.Factory {

    private final NewPBMyPlayerActivity activity;
    private final OkHttpClient okHttpClient;

    public CallFactoryAdapter(NewPBMyPlayerActivity activity, OkHttpClient okHttpClient) {
        this.activity = activity;
        this.okHttpClient = okHttpClient;
    }

    @Override
    public Call newCall(Request request) {
        return okHttpClient.newCall(request);
    }
}
