/*
 * A TypeToken subclass keeps SecondModelBean.DataBean as the type argument at run time, so getType
 * can be given to Gson's fromJson.
 */
package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.calvemex.android.newhome.NewSecondStarActivity;
import com.calvemex.android.newhome.model.SecondModelBean;

public class SecondStarDataTypeToken extends TypeToken<SecondModelBean.DataBean> {
    public final NewSecondStarActivity activity;

    public SecondStarDataTypeToken(NewSecondStarActivity activity) {
        this.activity = activity;
    }
}
