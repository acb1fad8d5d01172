/*
 * On a selection, replaces any pending message 106 on the main handler with one carrying the
 * position in arg1, sent 150 ms later. Fast moves through items therefore deliver only the last
 * position.
 */
package app.player.listener;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.live.palyer.MyPlayerActivity;

public class EpgItemSelectListener implements AdapterView.OnItemSelectedListener {

    public final MyPlayerActivity playerActivity;

    public EpgItemSelectListener(MyPlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        MyPlayerActivity.getMainHandler(playerActivity).removeMessages(106);
        Message msg = MyPlayerActivity.getMainHandler(playerActivity).obtainMessage();
        msg.what = 106;
        msg.arg1 = position;
        MyPlayerActivity.getMainHandler(playerActivity).sendMessageDelayed(msg, 150);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
