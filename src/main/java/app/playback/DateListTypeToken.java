/*
 * Gson type of the cached date list.
 */
package app.playback;

import com.google.gson.reflect.TypeToken;
import com.jalderen.PlayBackActivity;
import com.jalderen.model.DateModel;

import java.util.List;

public class DateListTypeToken extends TypeToken<List<DateModel>> {
    public DateListTypeToken(PlayBackActivity act) {
    }
}
