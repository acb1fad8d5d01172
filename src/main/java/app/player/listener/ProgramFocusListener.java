/*
 * When the right list gains focus, it records the selected position, copies that program's
 * timeshift URL into the activity and updates the title. The title shows the 1-based position
 * against the channel count, and the adapter's highlight is then cleared.
 */
package app.player.listener;

import android.view.View;

import com.live.palyer.MyPlayerActivity;

/**
 * 节目焦点监听器
 */
public class ProgramFocusListener implements View.OnFocusChangeListener {

    private final MyPlayerActivity activity;

    public ProgramFocusListener(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            try {
                MyPlayerActivity.setProgramPos(activity, MyPlayerActivity.getRightListView(activity).getSelectedItemPosition());
                // getSelectedItemPosition gives -1 with no selection. The URL is then kept, and
                // the title gets position -1 + 1 = 0.
                if (-1 != MyPlayerActivity.getProgramPos(activity)) {
                    activity.timeshiftUrl = MyPlayerActivity.getRightPrograms(activity).get(MyPlayerActivity.getProgramPos(activity)).getTimeshifturl();
                }

                MyPlayerActivity.callSetTitle(
                        activity,
                        MyPlayerActivity.getTitle(activity),
                        MyPlayerActivity.getChannelCount(activity),
                        MyPlayerActivity.getRightListView(activity).getSelectedItemPosition() + 1
                );
                MyPlayerActivity.getRightAdapter(activity).setSelection(-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
