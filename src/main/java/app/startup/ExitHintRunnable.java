/*
 * Shows the press-again-to-exit toast for the SettingActivity reached through the listener's
 * upgrade task.
 */
package app.startup;

import com.calvemex.android.activity.SettingActivity;
import com.yby.v13.venus.tv.R;

import app.client.core.util.view.ToastUtil;

/**
 * Reads the activity through SettingBackKeyListener's package-visible upgradeTask field.
 */
public class ExitHintRunnable implements Runnable {
    private final SettingBackKeyListener backKeyListener;
    public ExitHintRunnable(SettingBackKeyListener backKeyListener) { this.backKeyListener=backKeyListener; }

    @Override public void run() { ToastUtil.show(SettingActivity.getContext(backKeyListener.upgradeTask.activity), backKeyListener.upgradeTask.activity.getResources().getString(R.string.press_again_to_exit)); }
}
