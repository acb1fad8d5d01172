/*
 * Follows the same pattern as DateModelListToken, fixing List<ItemModel.Data> as TypeToken's type
 * argument so it survives erasure in the superclass.
 */
package app.playback.control;

import com.jalderen.model.ItemModel;
import com.jalderen.player.NewPBMyPlayerActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ItemModelListToken extends TypeToken<List<ItemModel.Data>> {
    private final NewPBMyPlayerActivity activity;

    public ItemModelListToken(NewPBMyPlayerActivity activity) {
        this.activity = activity;
    }
}
