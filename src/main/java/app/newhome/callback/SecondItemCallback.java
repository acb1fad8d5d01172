package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.calvemex.android.newhome.model.SecondModelBean;

public class SecondItemCallback extends TypeToken<SecondModelBean.DataBean> {

    public final SecondPageCallback outer;

    public SecondItemCallback(SecondPageCallback secondPageCallback) {
        this.outer = secondPageCallback;
    }
}
