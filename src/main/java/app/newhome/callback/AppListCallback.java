package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.veldavia.http.model.AppListData;
import com.calvemex.android.newhome.NewHomeStarActivity;

public class AppListCallback extends TypeToken<AppListData> {
    public final NewHomeStarActivity activity;

    public AppListCallback(NewHomeStarActivity activity) {
        this.activity = activity;
    }
}
