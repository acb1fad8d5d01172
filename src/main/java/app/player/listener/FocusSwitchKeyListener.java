/*
 * On a D-pad up or down key, deselects the first tab and selects the second, whichever tab held
 * the selection before. It always returns false, so the key event still goes on to the default
 * focus handling.
 */
package app.player.listener;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.live.palyer.MyPlayerActivity;

/**
 * 按上下方向键时切换两个标签选中状态的按键监听器
 */
public class FocusSwitchKeyListener implements View.OnKeyListener {

    private final MyPlayerActivity activity;
    private final TextView firstTab;
    private final TextView secondTab;

    public FocusSwitchKeyListener(MyPlayerActivity activity, TextView firstTab, TextView secondTab) {
        this.activity = activity;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // 一个取消选中，另一个选中
            firstTab.setSelected(false);
            secondTab.setSelected(true);
        }
        return false;
    }
}
