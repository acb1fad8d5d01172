package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.calvemex.android.newhome.model.SecondModelBean;

public class SecondItemCallback extends TypeToken<SecondModelBean.DataBean> {

    public final SecondDataCallback2 outer;

    public SecondItemCallback(SecondDataCallback2 secondDataCallback2) {
        this.outer = secondDataCallback2;
    }
}
