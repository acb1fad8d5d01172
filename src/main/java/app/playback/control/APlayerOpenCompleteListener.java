/*
 * APlayer finished opening; a failure is shown in the buffer prompt.
 */
package app.playback.control;

import com.aplayer.aplayerandroid.APlayerAndroid;

import com.jalderen.player.PBMyPlayerActivity;

public class APlayerOpenCompleteListener implements APlayerAndroid.OnOpenCompleteListener {
    private final PBMyPlayerActivity act;

    public APlayerOpenCompleteListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onOpenComplete(boolean success) {
        // A successful open does nothing here. On failure, the loading indicator is hidden and the
        // prompt shows the failure text until other code hides it.
        if (!success) {
            act.sendLoadVisible(false);
            act.bufferPrompt.setVisibility(android.view.View.VISIBLE);
            act.bufferPrompt.setText("open failed");
        }
    }
}
