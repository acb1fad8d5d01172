package com.live.palyer.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.log.ErrorLog;

/** Watches ACTION_CLOSE_SYSTEM_DIALOGS (home / recent apps keys) and logs the reason. */
public class HomeWatcherReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ErrorLog.log("home watcher: " + intent.getStringExtra("reason"));
    }
}
