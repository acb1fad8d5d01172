/*
 * On gaining focus, clears the adapter highlight and replaces any pending message 102 with an
 * immediate one carrying the saved EPG index. On losing focus, it highlights the saved index and
 * only then saves the list's current selection for the next focus gain.
 */
package app.player.listener;

import android.os.Message;
import android.view.View;

import com.live.palyer.MyPlayerActivity;

public class DateListFocusListener implements View.OnFocusChangeListener {

    public final MyPlayerActivity playerActivity;

    public DateListFocusListener(MyPlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            MyPlayerActivity.getDataAdapter(playerActivity).setSelectedPosition(-1);
            MyPlayerActivity.getMainHandler(playerActivity).removeMessages(102);
            Message msg = MyPlayerActivity.getMainHandler(playerActivity).obtainMessage();
            msg.what = 102;
            msg.arg1 = MyPlayerActivity.getEpgIndex(playerActivity);
            MyPlayerActivity.getMainHandler(playerActivity).sendMessage(msg);
        } else {
            MyPlayerActivity.getDataAdapter(playerActivity).setSelectedPosition(MyPlayerActivity.getEpgIndex(playerActivity));
            MyPlayerActivity.setEpgIndex(playerActivity,MyPlayerActivity.getDataListView(playerActivity).getSelectedItemPosition());
        }
    }
}
