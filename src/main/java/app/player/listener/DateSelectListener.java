/*
 * On a selection, replaces any pending message 102 with one carrying the position, sent 150 ms
 * later. It shares that message code with DateListFocusListener, so a focus gain also cancels a
 * pending date message.
 */
package app.player.listener;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.live.palyer.MyPlayerActivity;

public class DateSelectListener implements AdapterView.OnItemSelectedListener {

    public final MyPlayerActivity playerActivity;

    public DateSelectListener(MyPlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        MyPlayerActivity.getMainHandler(playerActivity).removeMessages(102);
        Message msg = MyPlayerActivity.getMainHandler(playerActivity).obtainMessage();
        msg.what = 102;
        msg.arg1 = position;
        MyPlayerActivity.getMainHandler(playerActivity).sendMessageDelayed(msg, 150);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
