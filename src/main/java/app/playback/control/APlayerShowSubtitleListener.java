/*
 * A subtitle line: shown in tv_info.
 */
package app.playback.control;

import com.aplayer.aplayerandroid.APlayerAndroid;

import com.jalderen.player.PBMyPlayerActivity;

public class APlayerShowSubtitleListener implements APlayerAndroid.OnShowSubtitleListener {
    private final PBMyPlayerActivity act;

    public APlayerShowSubtitleListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onShowSubtitle(String subtitle) {
        // Each subtitle line replaces the previous text in tv_info; nothing here clears it between
        // lines.
        act.tv_info.setText(subtitle);
    }
}
