package app.startup;

import com.veldavia.http.model.Model_Upgrade;

import d.j.c.c.a_2;

public class UpgradeTypeToken extends a_2<Model_Upgrade> {

    public final UpdateCallback updateCallback;

    public UpgradeTypeToken(UpdateCallback updateCallback) {
        super();
        this.updateCallback = updateCallback;
    }
}
