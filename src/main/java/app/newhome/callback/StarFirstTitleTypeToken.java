/*
 * A TypeToken subclass keeps FirstTitleBean as the type argument at run time, so getType can be
 * passed to Gson's fromJson.
 */
package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.calvemex.android.newhome.NewHomeStarActivity;
import com.calvemex.android.newhome.model.FirstTitleBean;

public class StarFirstTitleTypeToken extends TypeToken<FirstTitleBean> {
    public final NewHomeStarActivity activity;

    public StarFirstTitleTypeToken(NewHomeStarActivity activity) {
        this.activity = activity;
    }
}
