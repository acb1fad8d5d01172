/*
 * Programmes of one channel on one date.
 */
package app.playback.adapter;

import android.content.Context;

import com.jalderen.model.ItemModel;

import java.util.List;

/**
 * Uses the base row layout; rows start unselected at -1 because this constructor leaves selected
 * unchanged.
 */
public class ProgramAdapter extends TextListAdapter<ItemModel.Data> {
    public ProgramAdapter(Context context, List<ItemModel.Data> list) {
        super(context, list);
    }

    @Override
    protected String label(ItemModel.Data item) {
        return item.getName();
    }
}
