/*
 * Receiver of "com.pb.msg" (no sender in the app): logs what it gets.
 */
package app.playback.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalderen.player.PBMyPlayerActivity;

import app.dns.AppConfig;

public class PBMsgReceiver extends BroadcastReceiver {
    private final PBMyPlayerActivity act;

    public PBMsgReceiver(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppConfig.logStep("step pb msg " + intent.getExtras());
    }
}
