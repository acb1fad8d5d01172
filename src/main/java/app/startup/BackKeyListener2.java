/*
 * Counts presses of the back key on the settings screen. It closes the activity when the count
 * reaches 2 and otherwise schedules the exit hint.
 */
package app.startup;

import android.os.Handler;
import android.view.KeyEvent;

import com.calvemex.android.activity.SettingActivity;

import app.dialog.InputDispatcher;

public class BackKeyListener2 implements InputDispatcher.KeyEventListener {
    /**
     * Left package-visible so that ExitHintRunnable can reach the activity through it.
     */
    final SettingUpgradeTask af;
    public BackKeyListener2(SettingUpgradeTask a) { af=a; }

    // Counts back presses: the activity finishes on the second one within two seconds of the one
    // before, otherwise a hint is shown.
    @Override public boolean onKey(InputDispatcher dispatcher, KeyEvent event) {
        // Only a first key-down of BACK counts. Auto-repeats and key-ups are ignored, so holding
        // the key does not exit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() != KeyEvent.ACTION_UP) {
            if (System.currentTimeMillis() - SettingActivity.getLastBackTime(af.activity) < 2 * 1000) af.activity.backPressCount++; else af.activity.backPressCount = 1;
            SettingActivity.setLastBackTime(af.activity, System.currentTimeMillis());
            // The hint is posted to the main looper 500 ms later, so it runs on the UI thread. The
            // method returns false in every case.
            if (af.activity.backPressCount == 2) af.activity.finish(); else { new Handler(SettingActivity.getContext(af.activity).getMainLooper()).postDelayed(new ExitHintRunnable(this), 500); } }
        return false;
    }
}
