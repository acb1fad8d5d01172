/*
 * APlayer buffering: the buffer layer with its percentage, hidden at 100.
 */
package app.playback.control;

import com.aplayer.aplayerandroid.APlayerAndroid;

import com.jalderen.player.PBMyPlayerActivity;

public class APlayerBufferListener implements APlayerAndroid.OnBufferListener {
    private final PBMyPlayerActivity act;

    public APlayerBufferListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onBuffer(int progress) {
        // Below 100 the buffer layer is shown, and at 100 or more it is hidden; the text is set
        // either way, so 37 shows "37%" with the layer visible.
        act.vodBufferLayout.setVisibility(progress < 100 ? android.view.View.VISIBLE : android.view.View.GONE);
        act.bufferTxt.setText(progress + "%");
    }
}
