/*
 * Shows the toast from string resource yingjingzuixin for the SettingActivity held by the upgrade
 * task.
 */
package app.startup;

import com.calvemex.android.activity.SettingActivity;
import com.yby.v13.venus.tv.R;

import app.client.core.util.view.ToastUtil;

public class LatestHintRunnable implements Runnable {
    private final SettingUpgradeTask af;
    public LatestHintRunnable(SettingUpgradeTask a) { af=a; }

    @Override public void run() { ToastUtil.show(SettingActivity.getContext(af.activity), af.activity.getResources().getString(R.string.yingjingzuixin)); }
}
