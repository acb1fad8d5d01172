/*
 * Key listener for a pair of tabs. Any up or down D-pad key marks the first tab as selected and
 * the second as not selected.
 */
package app.player.listener;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.live.palyer.MyPlayerActivity;

/**
 * Tab 键盘按键监听器
 */
public class TabKeyListener implements View.OnKeyListener {
    private final MyPlayerActivity activity;
    private final TextView firstTab;
    private final TextView secondTab;

    public TabKeyListener(MyPlayerActivity activity, TextView firstTab, TextView secondTab) {
        this.activity = activity;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // This fires for both key-down and key-up events, since the action is not checked.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            firstTab.setSelected(true);
            secondTab.setSelected(false);
        }
        // Returning false lets focus movement and other key handling go on as usual.
        return false;
    }
}
