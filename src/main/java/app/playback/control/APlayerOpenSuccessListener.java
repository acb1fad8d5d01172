/*
 * APlayer opened the programme: play it, show its length and title, start the progress timer.
 */
package app.playback.control;

import com.aplayer.aplayerandroid.APlayerAndroid;

import com.jalderen.player.PBMyPlayerActivity;

public class APlayerOpenSuccessListener implements APlayerAndroid.OnOpenSuccessListener {
    private final PBMyPlayerActivity act;

    public APlayerOpenSuccessListener(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onOpenSuccess() {
        // Starts playback as soon as the open succeeds, then clears both flags because the
        // programme is now open.
        act.aPlayer.play();
        act.isSwitching = false;
        act.isPreparing = false;
        // The total time is taken from the player's duration, which is read only after the open
        // has succeeded.
        act.controlBar.setTotalTime(act.aPlayer.getDuration());
        act.updateTitle();
        act.videoAdapter.setSelectedIndex(act.vodIndex);
        act.sendLoadVisible(false);
        act.sendTitleVisible(true);
        // The timer is stopped and then started, so it restarts for this programme.
        act.stopProgressTimer();
        act.startProgressTimer();
    }
}
