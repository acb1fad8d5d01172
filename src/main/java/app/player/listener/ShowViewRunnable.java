/*
 * Makes the activity's OSD controller view visible when run, for posting through a handler or
 * view.
 */
package app.player.listener;

import android.view.View;

import com.live.palyer.MyPlayerActivity;

/**
 * 显示视图的 Runnable
 */
public class ShowViewRunnable implements Runnable {
    private final MyPlayerActivity activity;

    public ShowViewRunnable(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyPlayerActivity.getOsdController(activity).setVisibility(View.VISIBLE);
    }
}
