/*
 * Counts presses of the back key on the settings screen. It closes the activity when the count
 * reaches 2 and otherwise schedules the exit hint.
 */
package app.startup;

import android.os.Handler;
import android.view.KeyEvent;

import com.calvemex.android.activity.SettingActivity;

import app.dialog.KeyListenerDialog;

public class SettingBackKeyListener implements KeyListenerDialog.KeyEventListener {
    /**
     * Left package-visible so that ExitHintRunnable can reach the activity through it.
     */
    final SettingUpgradeTask upgradeTask;
    public SettingBackKeyListener(SettingUpgradeTask upgradeTask) { this.upgradeTask=upgradeTask; }

    // Counts back presses: the activity finishes on the second one within two seconds of the one
    // before, otherwise a hint is shown.
    @Override public boolean onKey(KeyListenerDialog dialog, KeyEvent event) {
        // Only a first key-down of BACK counts. Auto-repeats and key-ups are ignored, so holding
        // the key does not exit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() != KeyEvent.ACTION_UP) {
            if (System.currentTimeMillis() - SettingActivity.getLastBackTime(upgradeTask.activity) < 2 * 1000) upgradeTask.activity.backPressCount++; else upgradeTask.activity.backPressCount = 1;
            SettingActivity.setLastBackTime(upgradeTask.activity, System.currentTimeMillis());
            // The hint is posted to the main looper 500 ms later, so it runs on the UI thread. The
            // method returns false in every case.
            if (upgradeTask.activity.backPressCount == 2) upgradeTask.activity.finish(); else { new Handler(SettingActivity.getContext(upgradeTask.activity).getMainLooper()).postDelayed(new ExitHintRunnable(this), 500); } }
        return false;
    }
}
