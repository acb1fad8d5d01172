/*
 * Broadcast receiver driven by the "message" string extra. "start" plays the current channel's URL
 * through callDispatchPlay, and "stop" stops both the TV core and the player. Any other value, or
 * a missing extra, is only logged.
 */
package app.player.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.live.palyer.MyPlayerActivity;

import app.dns.AppConfig;

/**
 * 播放/停止命令广播接收器
 */
public class PlaybackCommandReceiver extends BroadcastReceiver {

    private final MyPlayerActivity activity;

    public PlaybackCommandReceiver(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        AppConfig.logStep("step:back receive= " + message);

        if (message != null) {
            if (message.equals("start")) {
                // All three must exist because the URL comes from the current channel, so "start"
                // does nothing before a channel is set.
                if (MyPlayerActivity.getPlayer(activity) != null && MyPlayerActivity.getTvCore(activity) != null && MyPlayerActivity.getCurrentChannel(activity) != null) {
                    MyPlayerActivity.callDispatchPlay(activity, MyPlayerActivity.getCurrentChannel(activity).getUrl());
                }
            } else if (message.equals("stop")) {
                if (MyPlayerActivity.getPlayer(activity) != null && MyPlayerActivity.getTvCore(activity) != null) {
                    // The TV core is stopped before the player, and only when both exist.
                    MyPlayerActivity.getTvCore(activity).stop();
                    MyPlayerActivity.getPlayer(activity).stop();
                }
            }
        }
    }
}
