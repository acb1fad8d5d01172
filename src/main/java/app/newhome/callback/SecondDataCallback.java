package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.calvemex.android.newhome.NewSecondStarActivity;
import com.calvemex.android.newhome.model.SecondModelBean;

public class SecondDataCallback extends TypeToken<SecondModelBean.DataBean> {
    public final NewSecondStarActivity activity;

    public SecondDataCallback(NewSecondStarActivity activity) {
        this.activity = activity;
    }
}
