/*
 * Reacts to selection moving in the speech grid or the speech category list.
 */
package app.startup;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.activity.Search_OnlineSpeechActivity;
import com.yby.v13.venus.tv.R;

public class SearchOnlineSpeechItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final Search_OnlineSpeechActivity af;
    public SearchOnlineSpeechItemSelectedListener(Search_OnlineSpeechActivity a) { af=a; }

    @Override public void onItemSelected(AdapterView<?> p, View v, int pos, long id) { int pid = p.getId();
        // Moving in the grid marks the selected cell and updates the items for that position.
        if (pid == R.id.speech_grid) { Search_OnlineSpeechActivity.getGridAdapter(af).setSelectedPosition(pos);
            Search_OnlineSpeechActivity.updateSpeechItems(af, pos, Search_OnlineSpeechActivity.getSpeechItems(af));
        } else if (pid == R.id.speech_list) { Search_OnlineSpeechActivity.setSelectedListIndex(af, pos); Search_OnlineSpeechActivity.getSpeechPanel(af).setSelectedPosition(pos);
            Search_OnlineSpeechActivity.setResultItems(af, Search_OnlineSpeechActivity.getCidMap(af).get(Search_OnlineSpeechActivity.getSecondListItems(af).get(pos).getCid()));
            Search_OnlineSpeechActivity.getGridAdapter(af).setData(Search_OnlineSpeechActivity.getSpeechResultList(af));
            Search_OnlineSpeechActivity.getGridAdapter(af).notifyDataSetChanged();
            // The total is read after setData, so it counts the new category's results.
            Search_OnlineSpeechActivity.setTotalCount(af, Search_OnlineSpeechActivity.getGridAdapter(af).getCount());
            Search_OnlineSpeechActivity.setCurrentPage(af, 0);
            Search_OnlineSpeechActivity.updateSpeechItems(af, Search_OnlineSpeechActivity.getSpeechKeyword(af), Search_OnlineSpeechActivity.getSpeechItems(af));
        } }

    @Override public void onNothingSelected(AdapterView<?> p) { }
}
