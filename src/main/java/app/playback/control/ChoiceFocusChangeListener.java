/*
 * Highlights the choice button while its row has focus.
 */
package app.playback.control;

import android.view.View;

import com.jalderen.player.PBMyPlayerActivity;

public class ChoiceFocusChangeListener implements View.OnFocusChangeListener {
    private final PBMyPlayerActivity act;

    public ChoiceFocusChangeListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both views follow the focus: they are selected while the view has focus and unselected
        // once focus leaves.
        act.selectVideo.setSelected(hasFocus);
        act.choiceTvButton.setSelected(hasFocus);
    }
}
