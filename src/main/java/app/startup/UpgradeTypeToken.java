/*
 * A Gson type token for Model_Upgrade, used by UpdateCallback. The stored callback plays no part
 * in the captured type.
 */
package app.startup;

import com.veldavia.http.model.Model_Upgrade;

import com.google.gson.reflect.TypeToken;

public class UpgradeTypeToken extends TypeToken<Model_Upgrade> {

    public final UpdateCallback updateCallback;

    public UpgradeTypeToken(UpdateCallback updateCallback) {
        super();
        this.updateCallback = updateCallback;
    }
}
