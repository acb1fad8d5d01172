/*
 * Fixes TypeToken's type argument to AdMode so AdResponseCallback can pass getType() to Gson.
 */
package app.player.listener;

import com.live.palyer.model.AdMode;

import com.google.gson.reflect.TypeToken;

/**
 * 广告模式响应类型令牌
 */
public class AdModeTypeToken extends TypeToken<AdMode> {

    private final AdResponseCallback callback;

    public AdModeTypeToken(AdResponseCallback callback) {
        this.callback = callback;
    }
}
