/*
 * Listener for the PiP player. On an error it clears the opening flag and, if a PiP player still
 * exists, raises the retry count and schedules message 108 after 2000 ms. After ten retries it
 * releases the PiP player and hides it instead. State 2 shows the PiP loading view; state 3 clears
 * the opening flag, resets the retry count to 0 and hides the view.
 */
package app.player.listener;

import android.view.View;

import com.live.palyer.MyPlayerActivity;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import app.dns.AppConfig;

/**
 * PiP播放器事件监听器
 */
public class PipPlayerListener implements Player.Listener {

    private final MyPlayerActivity activity;

    public PipPlayerListener(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        MyPlayerActivity.setPipOpening(activity, false);
        if (MyPlayerActivity.getPipPlayer(activity) == null) {
            return;
        }

        try {
            AppConfig.logStep("step:pip exoplayer play err, retry " + MyPlayerActivity.getPipRetry(activity)
                    + "," + MyPlayerActivity.getPipPlayer(activity));

            MyPlayerActivity.incrementPipRetry(activity);

            // The count is raised before this check, so errors 1 through 10 schedule a retry and
            // the eleventh gives up.
            if (MyPlayerActivity.getPipRetry(activity) <= 10) {
                MyPlayerActivity.getMainHandler(activity).sendEmptyMessageDelayed(108, 2000);
            } else {
                AppConfig.logStep("step:pip retry exhausted, release pip player");
                MyPlayerActivity.callReleasePip(activity);
                MyPlayerActivity.callSetPipVisible(activity, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            MyPlayerActivity.getPipLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            MyPlayerActivity.setPipOpening(activity, false);
            MyPlayerActivity.setPipRetry(activity, 0);
            MyPlayerActivity.getPipLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
