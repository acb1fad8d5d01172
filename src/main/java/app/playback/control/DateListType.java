/*
 * Gson type of the popup's dates.
 */
package app.playback.control;

import com.google.gson.reflect.TypeToken;
import com.jalderen.model.DateModel;
import com.jalderen.player.PBMyPlayerActivity;

import java.util.List;

/**
 * Gson reads List<DateModel> from this subclass, because erasure hides the element type at
 * runtime.
 */
public class DateListType extends TypeToken<List<DateModel>> {
    public DateListType(PBMyPlayerActivity act) {
    }
}
