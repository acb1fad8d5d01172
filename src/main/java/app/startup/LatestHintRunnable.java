/*
 * Shows the toast from string resource yingjingzuixin for the SettingActivity held by the upgrade
 * task.
 */
package app.startup;

import com.calvemex.android.activity.SettingActivity;
import com.yby.v13.venus.tv.R;

import app.client.core.util.view.ToastUtil;

public class LatestHintRunnable implements Runnable {
    private final SettingUpgradeTask upgradeTask;
    public LatestHintRunnable(SettingUpgradeTask upgradeTask) { this.upgradeTask=upgradeTask; }

    @Override public void run() { ToastUtil.show(SettingActivity.getContext(upgradeTask.activity), upgradeTask.activity.getResources().getString(R.string.yingjingzuixin)); }
}
