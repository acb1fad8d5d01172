/*
 * Toggles the channel list on any touch of the player root. When the list is GONE, it hides
 * channel info, syncs the selection and then shows the list. When the list is VISIBLE, it hides
 * the list and the OSD. Other visibility states do nothing.
 */
package app.player.listener;

import android.view.MotionEvent;
import android.view.View;

import com.live.palyer.MyPlayerActivity;

/**
 * 播放器根触摸监听器
 */
public class PlayerTouchListener implements View.OnTouchListener {
    private final MyPlayerActivity activity;

    public PlayerTouchListener(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 列表隐藏时显示列表，列表显示时隐藏列表
        if (MyPlayerActivity.getListLayout(activity).getVisibility() == View.GONE) {
            MyPlayerActivity.callShowChannelInfo(activity, false);
            MyPlayerActivity.callSyncSelection(activity);
            MyPlayerActivity.callSetListVisible(activity, true);
        } else if (MyPlayerActivity.getListLayout(activity).getVisibility() == View.VISIBLE) {
            MyPlayerActivity.callSetListVisible(activity, false);
            MyPlayerActivity.callHideOsd(activity, false);
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
