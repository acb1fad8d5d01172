/*
 * Ties an upgrade HTTP result to a SettingUpgradeTask; no callback methods are overridden here.
 */
package app.startup;

import com.veldavia.http.model.Model_Upgrade;

import app.http.json.callback.HttpResultCallback;

// Empty subclass that binds the Model_Upgrade type argument.
public class UpgradeCallback extends HttpResultCallback<Model_Upgrade> {
    private final SettingUpgradeTask af;
    public UpgradeCallback(SettingUpgradeTask a) { af=a; }
}
