/*
 * The subclass keeps List<VodBean.DataBean> at run time, so Gson can parse a JSON array into that
 * list type.
 */
package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.entity.VodBean;
import com.calvemex.android.newhome.NewSecondStarActivity;

import java.util.List;

public class CachedVodListTypeToken extends TypeToken<List<VodBean.DataBean>> {

    public final NewSecondStarActivity activity;

    public CachedVodListTypeToken(NewSecondStarActivity activity) {
        this.activity = activity;
    }
}
