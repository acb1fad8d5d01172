/*
 * Settings: the manual upgrade check, the network test, About, Contact and Disclaimer.
 */
package com.calvemex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.startup.SettingUpgradeTask;

import com.yby.v13.venus.tv.R;

/**
 * Settings menu whose rows each open a screen or, for the upgrade row, run a task; the back-press
 * fields are read and written through static helpers that take the activity.
 */
public class SettingActivity extends Activity {
    public int backPressCount;
    /**
     * Time of the last back press as set by setLastBackTime; it starts at 0.
     */
    private long lastBackTime;

    public static void setLastBackTime(SettingActivity activity, long time) {
        activity.lastBackTime = time;
    }

    public static long getLastBackTime(SettingActivity activity) {
        return activity.lastBackTime;
    }

    public static Context getContext(SettingActivity activity) {
        // Returns the activity itself as the Context.
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // A new upgrade task is built for each click, and its run() is called directly on the
        // click's thread, not in a new Thread.
        findViewById(R.id.set_upgrade).setOnClickListener(v -> new SettingUpgradeTask(this).run());
        findViewById(R.id.set_network).setOnClickListener(v -> startActivity(new Intent(this, WangluoceshiActivity.class)));
        findViewById(R.id.set_about).setOnClickListener(v -> startActivity(new Intent(this, AboutAppActivity.class)));
        findViewById(R.id.set_contact).setOnClickListener(v -> startActivity(new Intent(this, ContentUsActivity.class)));
        findViewById(R.id.set_disclaimer).setOnClickListener(v -> startActivity(new Intent(this, DisclaimerActivity.class)));
    }
}
