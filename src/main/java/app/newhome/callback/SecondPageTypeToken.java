/*
 * A TypeToken subclass keeps SecondModelBean.DataBean at run time, so SecondPageCallback passes
 * getType to fromJson.
 */
package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.calvemex.android.newhome.model.SecondModelBean;

public class SecondPageTypeToken extends TypeToken<SecondModelBean.DataBean> {

    public final SecondPageCallback callback;

    public SecondPageTypeToken(SecondPageCallback secondPageCallback) {
        this.callback = secondPageCallback;
    }
}
