/*
 * Gson type of the popup's programmes.
 */
package app.playback.control;

import com.google.gson.reflect.TypeToken;
import com.jalderen.model.ItemModel;
import com.jalderen.player.PBMyPlayerActivity;

import java.util.List;

/**
 * Gson reads List<ItemModel.Data> from this subclass, because erasure hides the element type at
 * runtime.
 */
public class ItemListType extends TypeToken<List<ItemModel.Data>> {
    public ItemListType(PBMyPlayerActivity act) {
    }
}
