/*
 * Fixes a_2's type argument to EpgModel so getType() can describe that model; the activity is only
 * stored.
 */
package app.player.listener;

import com.live.palyer.MyPlayerActivity;
import com.live.palyer.model.EpgModel;

import d.j.c.c.a_2;

/**
 * EPG模型响应类型令牌
 */
public class EpgModelTypeToken extends a_2<EpgModel> {

    private final MyPlayerActivity activity;

    public EpgModelTypeToken(MyPlayerActivity activity) {
        this.activity = activity;
    }
}
