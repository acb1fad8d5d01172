/*
 * Toggles one filter option in one section of the second-level screen's filter panel and then
 * re-runs the filter. Each instance serves the section whose index was passed as position. It
 * flips the option's select flag and adds or removes the option's id in that section's filter
 * value string. It then updates the selected tags and refreshes the list item before requesting
 * filtered results.
 */
package app.newhome.callback;

import com.calvemex.android.newhome.NewSecondStarActivity;
import com.calvemex.android.newhome.model.SecondModelBean;

import app.dns.AppConfig;
import app.newhome.callback.adapter.ItemCheckListener;
import app.home.ui.newhome.adapter.SecondListAdapter;

import java.util.List;

/** 二级列表选中回调 */
public class SecondItemCheckListener implements ItemCheckListener {

    public final NewSecondStarActivity activity;
    public final int sectionIndex;
    public final List<SecondModelBean.DataBean.ListBean> items;

    public SecondItemCheckListener(NewSecondStarActivity activity, int position, List<SecondModelBean.DataBean.ListBean> items) {
        this.activity = activity;
        this.sectionIndex = position;
        this.items = items;
    }

    @Override
    public void onItemChecked(int currentPosition) {
        SecondListAdapter itemAdapter = NewSecondStarActivity.getFilterAdapters(activity)[sectionIndex];
        boolean isChecked = itemAdapter.getItems().get(currentPosition).isSelect();
        itemAdapter.getItems().get(currentPosition).setIndex(sectionIndex);
        itemAdapter.getItems().get(currentPosition).setSelect(!isChecked);
        // A section's value is a run of ids, each followed by an underscore, and prefixing "_"
        // lets the first id match too. Removing 3 from "3_7_" goes "_3_7_", then "_7_", then "7_";
        // adding 5 to "7_" gives "7_5_".
        if (isChecked) {
            NewSecondStarActivity.getFilterValues(activity)[sectionIndex] = ("_" + NewSecondStarActivity.getFilterValues(activity)[sectionIndex])
                    .replace("_" + items.get(currentPosition).getId() + "_", "_").substring(1);
        } else {
            NewSecondStarActivity.getFilterValues(activity)[sectionIndex] = NewSecondStarActivity.getFilterValues(activity)[sectionIndex]
                    + items.get(currentPosition).getId() + "_";
        }

        AppConfig.logStep("step:values[" + sectionIndex + "]" + NewSecondStarActivity.getFilterValues(activity)[sectionIndex]);

        NewSecondStarActivity.callUpdateSelectedTag(activity, !isChecked, itemAdapter.getItems().get(currentPosition));
        itemAdapter.notifyItemChanged(currentPosition);
        NewSecondStarActivity.callRequestFilter(activity, false);
    }
}
