/*
 * Runs the activity's startup steps in a fixed order: init data, fetch the ad list, then load the
 * EPG dates. It skips them all if the weak reference is cleared or the activity is finishing.
 */
package app.player.listener;

import com.live.palyer.MyPlayerActivity;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用取得Activity，Activity未结束时依次执行初始化动作
 */
public class ActivityWeakRunnable implements Runnable {

    private final WeakReference<MyPlayerActivity> activityRef;

    public ActivityWeakRunnable(MyPlayerActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        MyPlayerActivity activity = activityRef.get();
        // The isFinishing check keeps these steps from running after finish() was called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MyPlayerActivity.callInitData(activity);
        MyPlayerActivity.callLoadChannelData(activity);
        MyPlayerActivity.callLoadEpgDates(activity);
    }
}
