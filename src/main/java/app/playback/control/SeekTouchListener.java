/*
 * Holding previous/next and dragging moves a pending seek target (back on previous, forward on
 * next, 1 s a move); the release seeks there when it moved more than a second.
 */
package app.playback.control;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

public class SeekTouchListener implements View.OnTouchListener {
    private final PlayerControlPanel panel;

    public SeekTouchListener(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PlayerControlPanel.restartHideTimer(panel);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MediaPlayer mp = PlayerControlPanel.getMediaPlayer(panel);
                PlayerControlPanel.setPendingSeek(panel, mp != null ? mp.getCurrentPosition()
                        : PlayerControlPanel.getIjkPlayer(panel) != null ? (int) PlayerControlPanel.getIjkPlayer(panel).getCurrentPosition()
                        : PlayerControlPanel.getAPlayer(panel).getPosition());
                break;
            case MotionEvent.ACTION_MOVE:
                int step = v == PlayerControlPanel.getPreviousButton(panel) ? -1000 : 1000;
                PlayerControlPanel.setPendingSeek(panel, Math.max(0, PlayerControlPanel.getPendingSeek(panel) + step));
                break;
            case MotionEvent.ACTION_UP:
                PlayerControlPanel.seekRelativeIfMoved(panel, PlayerControlPanel.getPendingSeek(panel));
                break;
        }
        return false;
    }
}
