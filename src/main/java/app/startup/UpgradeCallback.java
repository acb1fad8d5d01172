/*
 * Ties an upgrade HTTP result to a SettingUpgradeTask, which offers the update or the hint.
 */
package app.startup;

import com.veldavia.http.model.Model_Upgrade;

import app.http.json.callback.HttpResultCallback;

import okhttp3.Call;
import okhttp3.Response;

public class UpgradeCallback extends HttpResultCallback<Model_Upgrade> {
    private final SettingUpgradeTask upgradeTask;
    public UpgradeCallback(SettingUpgradeTask upgradeTask) { this.upgradeTask=upgradeTask; }

    @Override
    public void onSuccess(Model_Upgrade result, Call call, Response response) {
        upgradeTask.onUpgrade(result);
    }
}
