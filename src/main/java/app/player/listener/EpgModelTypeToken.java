/*
 * Fixes TypeToken's type argument to EpgModel so getType() can describe that model; the activity is only
 * stored.
 */
package app.player.listener;

import com.live.palyer.MyPlayerActivity;
import com.live.palyer.model.EpgModel;

import com.google.gson.reflect.TypeToken;

/**
 * EPG模型响应类型令牌
 */
public class EpgModelTypeToken extends TypeToken<EpgModel> {

    private final MyPlayerActivity activity;

    public EpgModelTypeToken(MyPlayerActivity activity) {
        this.activity = activity;
    }
}
