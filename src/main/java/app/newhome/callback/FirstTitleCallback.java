package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.calvemex.android.newhome.NewHomeStarActivity;
import com.calvemex.android.newhome.model.FirstTitleBean;

public class FirstTitleCallback extends TypeToken<FirstTitleBean> {
    public final NewHomeStarActivity activity;

    public FirstTitleCallback(NewHomeStarActivity activity) {
        this.activity = activity;
    }
}
