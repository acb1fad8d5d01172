/*
 * Reacts to selection moving in the speech grid or the speech category list.
 */
package app.startup;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.activity.Search_OnlineSpeechActivity;
import com.yby.v13.venus.tv.R;

public class SearchOnlineSpeechItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final Search_OnlineSpeechActivity activity;
    public SearchOnlineSpeechItemSelectedListener(Search_OnlineSpeechActivity activity) { this.activity=activity; }

    @Override public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) { int parentId = parent.getId();
        // Moving in the grid marks the selected cell and updates the items for that position.
        if (parentId == R.id.speech_grid) { Search_OnlineSpeechActivity.getGridAdapter(activity).setSelectedPosition(pos);
            Search_OnlineSpeechActivity.showPosition(activity, pos, Search_OnlineSpeechActivity.getCountText(activity));
        } else if (parentId == R.id.speech_list) { Search_OnlineSpeechActivity.setSelectedListIndex(activity, pos); Search_OnlineSpeechActivity.getCategoryAdapter(activity).setSelectedPosition(pos);
            Search_OnlineSpeechActivity.setResultItems(activity, Search_OnlineSpeechActivity.getCidMap(activity).get(Search_OnlineSpeechActivity.getCategories(activity).get(pos).getCid()));
            Search_OnlineSpeechActivity.getGridAdapter(activity).setData(Search_OnlineSpeechActivity.getSpeechResultList(activity));
            Search_OnlineSpeechActivity.getGridAdapter(activity).notifyDataSetChanged();
            // The total is read after setData, so it counts the new category's results.
            Search_OnlineSpeechActivity.setTotalCount(activity, Search_OnlineSpeechActivity.getGridAdapter(activity).getCount());
            Search_OnlineSpeechActivity.setCurrentPage(activity, 0);
            Search_OnlineSpeechActivity.showPosition(activity, Search_OnlineSpeechActivity.getCurrentPage(activity), Search_OnlineSpeechActivity.getCountText(activity));
        } }

    @Override public void onNothingSelected(AdapterView<?> parent) { }
}
