/*
 * Gson type token for FirstTitleBean; the subclass keeps the generic type at runtime so getType
 * can be passed to fromJson.
 */
package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.calvemex.android.newhome.NewHomeV12Activity;
import com.calvemex.android.newhome.model.FirstTitleBean;

public class FirstTitleTypeToken extends TypeToken<FirstTitleBean> {
    public final NewHomeV12Activity activity;

    public FirstTitleTypeToken(NewHomeV12Activity newHomeV12Activity) {
        this.activity = newHomeV12Activity;
    }
}
