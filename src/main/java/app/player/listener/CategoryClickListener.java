/*
 * On a click, stores the clicked position as the activity's classify position and sends message 0
 * to its program handler straight away, without the delay CategorySelectListener uses.
 */
package app.player.listener;

import android.view.View;
import android.widget.AdapterView;

import com.live.palyer.MyPlayerActivity;

public class CategoryClickListener implements AdapterView.OnItemClickListener {

    public final MyPlayerActivity playerActivity;

    public CategoryClickListener(MyPlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        MyPlayerActivity.setClassifyPos(playerActivity, position);
        MyPlayerActivity.getProgramHandler(playerActivity).sendEmptyMessage(0);
    }
}
