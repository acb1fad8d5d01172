/*
 * Fixes TypeToken's type argument to EpgDateBean so DateListCallback can pass getType() to Gson.
 */
package app.player.listener;

import com.live.palyer.model.EpgDateBean;

import com.google.gson.reflect.TypeToken;

/**
 * 日期列表响应类型令牌
 */
public class DateListTypeToken extends TypeToken<EpgDateBean> {

    private final DateListCallback callback;

    public DateListTypeToken(DateListCallback callback) {
        this.callback = callback;
    }
}
