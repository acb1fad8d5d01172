/*
 * Subclasses TypeToken with List<DateModel> fixed, so that type argument stays readable at run time
 * through the generic superclass.
 */
package app.playback.control;

import com.jalderen.model.DateModel;
import com.jalderen.player.NewPBMyPlayerActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DateModelListToken extends TypeToken<List<DateModel>> {
    private final NewPBMyPlayerActivity activity;

    public DateModelListToken (NewPBMyPlayerActivity activity) {
        this.activity = activity;
    }
}
