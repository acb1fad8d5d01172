/*
 * Gson type of the cached category list.
 */
package app.playback;

import com.calvemex.android.model.TvListBean;
import com.google.gson.reflect.TypeToken;
import com.jalderen.PlayBackActivity;

import java.util.List;

public class ListTypeToken extends TypeToken<List<TvListBean>> {
    public ListTypeToken(PlayBackActivity act) {
    }
}
