/*
 * A click on a program marks it as playing in the right adapter. It records the classify position,
 * program position, timeshift URL and static channel id, then hides the list. If the program is
 * already the current channel, its info is shown. Otherwise it becomes the current channel,
 * timeshift is exited and a visible error icon is hidden.
 */
package app.player.listener;

import android.view.View;
import android.widget.AdapterView;

import com.live.palyer.MyPlayerActivity;

/**
 * 节目项点击监听器
 */
public class ProgramItemClickListener implements AdapterView.OnItemClickListener {

    private final MyPlayerActivity activity;

    public ProgramItemClickListener(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyPlayerActivity.getRightAdapter(activity).setPlayingItem(position,
                MyPlayerActivity.getRightPrograms(activity).get(position).getClassifyId());
        MyPlayerActivity.setCurrentClassifyId(activity, MyPlayerActivity.getClassifyPos(activity));
        MyPlayerActivity.setProgramPos(activity, position);
        activity.timeshiftUrl = MyPlayerActivity.getRightPrograms(activity).get(position).getTimeshifturl();
        // currentChannelId is static, so other code reads it too; TimelineHandler uses it as the
        // preference key for cached EPG.
        MyPlayerActivity.currentChannelId = MyPlayerActivity.getRightPrograms(activity).get(position).getId();
        MyPlayerActivity.callSetListVisible(activity, false);

        if (MyPlayerActivity.getCurrentChannel(activity) != null) {
            if (MyPlayerActivity.getRightPrograms(activity) != null) {
                // Ids are compared with equals; a match means the clicked program is already the
                // current channel, so nothing is restarted.
                if (MyPlayerActivity.getCurrentChannel(activity).getId().equals(MyPlayerActivity.getRightPrograms(activity).get(position).getId())) {
                    MyPlayerActivity.callShowChannelInfo(activity, true);
                } else {
                    MyPlayerActivity.setCurrentChannel(activity, MyPlayerActivity.getRightPrograms(activity).get(position));
                    activity.exitTimeshift();
                    // The icon is hidden only if it is shown.
                    if (MyPlayerActivity.getErrorIcon(activity).getVisibility() == View.VISIBLE) {
                        MyPlayerActivity.getErrorIcon(activity).setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
