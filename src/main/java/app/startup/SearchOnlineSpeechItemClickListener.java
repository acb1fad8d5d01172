/*
 * Handles clicks in the speech screen. A grid click plays the chosen result, and a list click
 * switches the grid to another category.
 */
package app.startup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ev.player.model.VodProgram;
import com.calvemex.android.activity.Search_OnlineSpeechActivity;
import com.calvemex.android.model.SearchResModel_Speech;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.yby.v13.venus.tv.R;

public class SearchOnlineSpeechItemClickListener implements AdapterView.OnItemClickListener {
    private final Search_OnlineSpeechActivity activity;
    public SearchOnlineSpeechItemClickListener(Search_OnlineSpeechActivity activity) { this.activity=activity; }

    @Override public void onItemClick(AdapterView<?> parent, View v, int pos, long id) { int parentId = parent.getId();
        // isAuto is passed as the string "0", and the program goes in as intent_param1 for
        // BaseVideoViewActivity.
        if (parentId == R.id.speech_grid) { Intent intent = new Intent(activity.mContext, BaseVideoViewActivity.class); intent.putExtra("isAuto", "0");
            SearchResModel_Speech.ResProgram result = (SearchResModel_Speech.ResProgram) Search_OnlineSpeechActivity.getSpeechResultList(activity).get(pos);
            // The numeric s and number fields become strings by concatenating them with "". The
            // entry must be a ResProgram, or the cast throws.
            VodProgram program = new VodProgram(result.getS() + "", result.getTitle(), result.getL(), result.getNumber() + "", result.getSource()); intent.putExtra("intent_param1", program); activity.startActivity(intent);
        } else if (parentId == R.id.speech_list) { Search_OnlineSpeechActivity.setSelectedListIndex(activity, pos);
            Search_OnlineSpeechActivity.setResultItems(activity, Search_OnlineSpeechActivity.getCidMap(activity).get(Search_OnlineSpeechActivity.getCategories(activity).get(pos).getCid()));
            Search_OnlineSpeechActivity.getGridAdapter(activity).setData(Search_OnlineSpeechActivity.getSpeechResultList(activity));
            Search_OnlineSpeechActivity.getGridAdapter(activity).notifyDataSetChanged();
            Search_OnlineSpeechActivity.setTotalCount(activity, Search_OnlineSpeechActivity.getGridAdapter(activity).getCount());
            Search_OnlineSpeechActivity.setCurrentPage(activity, 0);
            Search_OnlineSpeechActivity.showPosition(activity, Search_OnlineSpeechActivity.getCurrentPage(activity), Search_OnlineSpeechActivity.getCountText(activity));
        } }
}
