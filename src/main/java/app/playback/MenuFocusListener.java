/*
 * Keeps the chosen category highlighted whether or not the menu has focus.
 */
package app.playback;

import android.view.View;

import com.jalderen.PlayBackActivity;

public class MenuFocusListener implements View.OnFocusChangeListener {
    private final PlayBackActivity act;

    public MenuFocusListener(PlayBackActivity act) {
        this.act = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (act.menuAdapter != null) {
            act.menuAdapter.setSelectedPosition(act.categoryIndex);
        }
    }
}
