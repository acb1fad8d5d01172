/*
 * The settings screen's upgrade check: posts the package info to AppConfig.upgrade, then offers
 * the update in an UpdateDialog (BACK twice on it leaves settings) or hints that this is the latest.
 */
package app.startup;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.dialog.UpdateDialog;
import app.dns.AppConfig;
import app.dns.RequestUtils;

import com.calvemex.android.activity.SettingActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.veldavia.http.model.Model_Upgrade;
import com.lzy.okgo.OkGo;

public class SettingUpgradeTask implements Runnable {
    /**
     * Package-visible so that SettingBackKeyListener and the hint runnables can reach the settings
     * screen through this task.
     */
    final SettingActivity activity;

    public SettingUpgradeTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without an http upgrade address no request is sent and no hint or dialog appears.
        if (!AppConfig.isHttpUrl(AppConfig.upgrade)) {
            return;
        }
        // The key is the lower-cased package info, encrypted by the application's shared AES
        // helper, then Base64-encoded without line breaks so it fits in a single form field.
        String key = Base64.encodeToString(MyApplication.getInstance().encodeAESbyComm(RequestUtils.getPackageInfo().toLowerCase().getBytes()), Base64.NO_WRAP);
        OkGo.post(AppConfig.upgrade).params("key", key).params("dev", "20261209").execute(new UpgradeCallback(this));
    }

    void onUpgrade(Model_Upgrade upgrade) {
        Model_Upgrade.Data data = upgrade.getData();
        // A reply without a data block counts as no update: the latest-version hint is posted to
        // the main looper instead of showing a dialog.
        if (data == null || !data.isIsupdate()) {
            new Handler(Looper.getMainLooper()).post(new LatestHintRunnable(this));
            return;
        }
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setVersion("V" + data.getVersion());
        // Code 1 marks a forced update; any other code leaves the dialog optional.
        dialog.setForce(data.getCode() == 1);
        dialog.setContent(data.getComment());
        dialog.setUrl(data.getUrl());
        dialog.setMd5(data.getMd5());
        // The dialog's key listener counts BACK presses and closes the settings screen on the
        // second one.
        dialog.setOnKeyListener(new SettingBackKeyListener(this));
        dialog.show();
    }
}
