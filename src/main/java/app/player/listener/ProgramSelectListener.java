/*
 * On a selection, replaces any pending message 105 on the activity's main handler with a new one
 * carrying the position in arg1, sent 150 ms later. Scrolling through programs sends only the last
 * position.
 */
package app.player.listener;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.live.palyer.MyPlayerActivity;

public class ProgramSelectListener implements AdapterView.OnItemSelectedListener {

    public final MyPlayerActivity playerActivity;

    public ProgramSelectListener(MyPlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        MyPlayerActivity.getMainHandler(playerActivity).removeMessages(105);
        Message msg = MyPlayerActivity.getMainHandler(playerActivity).obtainMessage();
        msg.arg1 = position;
        msg.what = 105;
        MyPlayerActivity.getMainHandler(playerActivity).sendMessageDelayed(msg, 150);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
