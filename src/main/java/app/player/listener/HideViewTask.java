/*
 * Hides the activity's tip layout when it exists and is visible. When the layout is null or
 * already hidden, it does nothing.
 */
package app.player.listener;

import android.view.View;

import com.live.palyer.MyPlayerActivity;

public class HideViewTask implements Runnable {

    public final MyPlayerActivity playerActivity;

    public HideViewTask(MyPlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void run() {
        if (MyPlayerActivity.getTipLayout(playerActivity) != null && MyPlayerActivity.getTipLayout(playerActivity).getVisibility() == View.VISIBLE) {
            MyPlayerActivity.getTipLayout(playerActivity).setVisibility(View.GONE);
        }
    }
}
