/*
 * A click on a chip of the selected-tag strip unselects that tag in its row and queries again.
 */
package app.home.ui.newhome;

import com.calvemex.android.newhome.NewSecondStarActivity;
import com.calvemex.android.newhome.model.SecondModelBean;

import app.home.ui.newhome.adapter.FilterTagAdapter;

/**
 * Each step below depends on the one before: unselect the chip in its row, remove the id from that
 * row's filter value, refresh the selected-tag strip, then query again.
 */
public class FilterTagCallback implements FilterTagAdapter.OnTagClickListener {
    public final NewSecondStarActivity activity;

    public FilterTagCallback(NewSecondStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(SecondModelBean.DataBean.ListBean tag) {
        NewSecondStarActivity.callUnselectItem(activity, tag.getId(), tag.getIndex());
        String[] values = NewSecondStarActivity.getFilterValues(activity);
        // The id is removed only where an underscore follows it, and the leading "_" lets the
        // first id match too; e.g. "7_3_" minus 7 becomes "_7_3_", then "_3_", then "3_".
        values[tag.getIndex()] = ("_" + values[tag.getIndex()]).replace("_" + tag.getId() + "_", "_").substring(1);
        NewSecondStarActivity.callUpdateSelectedTag(activity, false, tag);
        NewSecondStarActivity.callRequestFilter(activity, false);
    }
}
