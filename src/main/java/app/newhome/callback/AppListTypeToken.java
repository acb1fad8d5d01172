/*
 * A TypeToken subclass keeps AppListData as the type argument at run time for getType and Gson's
 * fromJson.
 */
package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.veldavia.http.model.AppListData;
import com.calvemex.android.newhome.NewHomeStarActivity;

public class AppListTypeToken extends TypeToken<AppListData> {
    public final NewHomeStarActivity activity;

    public AppListTypeToken(NewHomeStarActivity activity) {
        this.activity = activity;
    }
}
