/*
 * Broadcast receiver that installs an APK from the path it is given: it stores the intent's
 * install_path extra on the activity, then hands that stored path to ApkInstaller. A null intent
 * is ignored; a missing extra stores and passes null.
 */
package app.newhome.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvemex.android.newhome.NewHomeStarActivity;

import app.dns.util.ApkInstaller;

/** 收到安装路径后执行安装 */
public class InstallReceiver extends BroadcastReceiver {
    public final NewHomeStarActivity activity;

    public InstallReceiver(NewHomeStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            NewHomeStarActivity.setInstallPath(activity, intent.getStringExtra("install_path"));
            new ApkInstaller(activity, NewHomeStarActivity.getInstallPath(activity)).install();
        }
    }
}
