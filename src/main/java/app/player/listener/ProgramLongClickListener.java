/*
 * A long press toggles a program in the stored list. At classify position 0 the program is deleted
 * from the db helper, removed from the shown list, and tip 2 is shown. At any other position it is
 * inserted and tip 1 is shown. Both paths refresh the right adapter with the current channel's
 * order and queryAll().
 */
package app.player.listener;

import android.view.View;
import android.widget.AdapterView;

import com.live.palyer.MyPlayerActivity;
import com.live.palyer.model.Model_LiveProgram;
import com.yby.v13.venus.tv.R;

import app.common.log.ErrorLog;

/**
 * 节目长按监听器
 */
public class ProgramLongClickListener implements AdapterView.OnItemLongClickListener {

    private final MyPlayerActivity activity;

    public ProgramLongClickListener(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (MyPlayerActivity.getRightPrograms(activity) != null) {
            // A null element skips both branches but still sends message 0 to the delay handler.
            Model_LiveProgram program = MyPlayerActivity.getRightPrograms(activity).get(position);
            if (MyPlayerActivity.getClassifyPos(activity) == 0) {
                if (program != null) {
                    MyPlayerActivity.getDbHelper(activity).delete(program);
                    ErrorLog.show(activity.getResources().getString(R.string.tips2));
                    MyPlayerActivity.getRightPrograms(activity).remove(program);
                    MyPlayerActivity.getRightAdapter(activity).updateData(
                            MyPlayerActivity.getCurrentChannel(activity).getOrder(),
                            MyPlayerActivity.getDbHelper(activity).queryAll());

                    // Removing the last entry moves focus to the left list, so focus is not left
                    // on an empty list.
                    if (MyPlayerActivity.getRightPrograms(activity) == null || MyPlayerActivity.getRightPrograms(activity).size() == 0) {
                        MyPlayerActivity.getLeftListView(activity).requestFocus();
                    }
                }
            } else if (program != null) {
                MyPlayerActivity.getDbHelper(activity).insert(program);
                ErrorLog.show(activity.getResources().getString(R.string.tips1));
                MyPlayerActivity.getRightAdapter(activity).updateData(
                        MyPlayerActivity.getCurrentChannel(activity).getOrder(),
                        MyPlayerActivity.getDbHelper(activity).queryAll());
            }
            MyPlayerActivity.getDelayHandler(activity).sendEmptyMessage(0);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
