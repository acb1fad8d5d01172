/*
 * Programmes of one date in the players' date popup.
 */
package app.playback.adapter;

import android.content.Context;

import com.jalderen.model.ItemModel;

import java.util.List;

public class ContentAdapter extends TextListAdapter<ItemModel.Data> {
    public ContentAdapter(Context context, List<ItemModel.Data> list) {
        super(context, list);
    }

    @Override
    protected String label(ItemModel.Data item) {
        return item.getName();
    }
}
