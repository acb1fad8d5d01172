/*
 * A TypeToken subclass keeps VodBean as the type argument at run time, so getType can be passed to
 * Gson's fromJson.
 */
package app.home.ui.newhome;

import com.calvemex.android.newhome.NewSecondStarActivity;
import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.entity.VodBean;

/** Gson type of a filter reply page. */
public class VodPageTypeToken extends TypeToken<VodBean> {
    public final NewSecondStarActivity activity;

    public VodPageTypeToken(NewSecondStarActivity activity) {
        this.activity = activity;
    }
}
