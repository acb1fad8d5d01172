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
    public final List items;

    public SecondItemCheckListener(NewSecondStarActivity activity, int position, List items) {
        this.activity = activity;
        this.sectionIndex = position;
        this.items = items;
    }

    @Override
    public void onItemChecked(int currentPosition) {
        SecondListAdapter itemAdpter = NewSecondStarActivity.getFilterAdapters(activity)[sectionIndex];
        boolean isChcked = itemAdpter.getItems().get(currentPosition).isSelect();
        itemAdpter.getItems().get(currentPosition).setIndex(sectionIndex);
        itemAdpter.getItems().get(currentPosition).setSelect(!isChcked);
        if (isChcked) {
            NewSecondStarActivity.getFilterValues(activity)[sectionIndex] = ("_" + NewSecondStarActivity.getFilterValues(activity)[sectionIndex])
                    .replace("_" + ((SecondModelBean.DataBean.ListBean) items.get(currentPosition)).getId() + "_", "_").substring(1);
        } else {
            NewSecondStarActivity.getFilterValues(activity)[sectionIndex] = NewSecondStarActivity.getFilterValues(activity)[sectionIndex]
                    + ((SecondModelBean.DataBean.ListBean) items.get(currentPosition)).getId() + "_";
        }

        AppConfig.logStep("step:values[" + sectionIndex + "]" + NewSecondStarActivity.getFilterValues(activity)[sectionIndex]);

        NewSecondStarActivity.callUpdateSelectedTag(activity, !isChcked, itemAdpter.getItems().get(currentPosition));
        itemAdpter.notifyItemChanged(currentPosition);
        NewSecondStarActivity.callRequestFilter(activity, false);
    }
}
