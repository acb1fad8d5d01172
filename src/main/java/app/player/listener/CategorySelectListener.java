/*
 * On a selection, stores the position as the classify position and replaces any pending message 0
 * with one delayed by 40 ms. Moving quickly through items therefore sends only one message after
 * the selection settles.
 */
package app.player.listener;

import android.view.View;
import android.widget.AdapterView;

import com.live.palyer.MyPlayerActivity;

public class CategorySelectListener implements AdapterView.OnItemSelectedListener {

    public final MyPlayerActivity playerActivity;

    public CategorySelectListener(MyPlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        MyPlayerActivity.setClassifyPos(playerActivity, position);
        MyPlayerActivity.getProgramHandler(playerActivity).removeMessages(0);
        MyPlayerActivity.getProgramHandler(playerActivity).sendEmptyMessageDelayed(0, 40);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        System.out.println("onNothingSelected");
    }
}
