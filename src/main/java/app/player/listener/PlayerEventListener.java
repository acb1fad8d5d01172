/*
 * Bridges player callbacks into MyPlayerActivity state. It keeps the OSD position and duration in
 * step. It drives the loading indicator, a retry timeout posted as message 109 on the main
 * handler, and the retry count. It rebuilds the activity's audio-track lists and calls for a retry
 * on selected errors. Behaviour branches on the static MyPlayerActivity.isTimeshifting flag, which
 * is shared with the activity.
 */
package app.player.listener;

import android.util.Log;

import com.live.palyer.MyPlayerActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.util.MimeTypes;
import app.dns.AppConfig;
import app.common.log.ErrorLog;
import app.media.track.AudioTrackInfo;

import java.util.List;

/**
 * 播放器事件监听器
 */
public class PlayerEventListener implements Player.Listener {
    private final MyPlayerActivity activity;

    public PlayerEventListener(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        // no-op
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // OSD values are pushed only when duration is positive, and the duration is also published
        // in MyApplication.playerDuration.
        if (MyPlayerActivity.getPlayer(activity).getDuration() > 0L) {
            MyPlayerActivity.getOsdController(activity).setCurrentTime(Integer.parseInt(new Long(MyPlayerActivity.getPlayer(activity).getCurrentPosition()).toString()));
            MyPlayerActivity.getOsdController(activity).setTotalTime(Integer.parseInt(new Long(MyPlayerActivity.getPlayer(activity).getDuration()).toString()));
            MyApplication.playerDuration = MyPlayerActivity.getPlayer(activity).getDuration();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // On playWhenReady with state 3, any pending 109 timeout is cancelled and the retry count
        // is reset before the loading view is hidden.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            MyPlayerActivity.getMainHandler(activity).removeMessages(109);
            MyPlayerActivity.setRetryCount(activity, 0);
            activity.setLoadingVisible(false);
            if (playbackState == Player.STATE_READY) {
                // Outside timeshift the ad helper is shown; during timeshift the player is
                // attached again instead.
                if (!MyPlayerActivity.isTimeshifting) {
                    MyPlayerActivity.getAdHelper(activity).show(activity, activity, MyPlayerActivity.getRightLoadingLayout(activity), MyPlayerActivity.getRightTimeView(activity));
                } else {
                    MyPlayerActivity.callAttachPlayer(activity);
                }
            }
            // Message 666 is queued on the delay handler 3000 ms after each such callback.
            MyPlayerActivity.getDelayHandler(activity).sendEmptyMessageDelayed(666, 3000L);
        } else {
            // State 2 outside timeshift re-arms message 109 for 15000 ms. Removing it first keeps
            // at most one pending, and a later state-3 callback cancels it.
            if (playbackState == Player.STATE_BUFFERING && !MyPlayerActivity.isTimeshifting) {
                MyPlayerActivity.getMainHandler(activity).removeMessages(109);
                MyPlayerActivity.getMainHandler(activity).sendEmptyMessageDelayed(109, 15000L);
            } else if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                MyPlayerActivity.getMainHandler(activity).removeMessages(109);
                MyPlayerActivity.setRetryCount(activity, 0);
            }
            // Every other combination shows the loading view unless timeshifting, including state
            // 3 when playWhenReady is false.
            if (!MyPlayerActivity.isTimeshifting) {
                activity.setLoadingVisible(true);
            }
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // no-op
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {
        // no-op
    }

    @Override
    public void onTracksChanged(Tracks trackGroups) {
        // All three lists are cleared together and refilled in the same order, so their indexes
        // stay aligned.
        MyPlayerActivity.getAudioTracks(activity).clear();
        activity.trackNames.clear();
        activity.trackList.clear();

        List<Tracks.Group> groups = trackGroups.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            TrackGroup trackGroup = groups.get(i).getMediaTrackGroup();
            for (int index = 0; index < trackGroup.length; ++index) {
                Format trackFormat = trackGroup.getFormat(index);
                // Only audio formats (by sample MIME type) are kept. The number given is index + 1
                // within its own group, so two groups can both produce track 1.
                if (MimeTypes.isAudio(trackFormat.sampleMimeType)) {
                    activity.trackNames.add("Audio Track ");
                    activity.trackList.add(trackFormat);
                    AudioTrackInfo info = new AudioTrackInfo("Audio Track ", index + 1);
                    MyPlayerActivity.getAudioTracks(activity).add(info);
                }
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // The pending timeout is cancelled first, so an error never also fires the 109 message.
        MyPlayerActivity.getMainHandler(activity).removeMessages(109);
        Log.d("step===zzz", "live error=" + error);
        ExoPlaybackException exoPlayerException = (ExoPlaybackException) error;
        // During timeshift the error is only logged. A retry happens only for URLs starting with
        // "http" whose error type is TYPE_SOURCE; other errors are ignored.
        if (MyPlayerActivity.isTimeshifting) {
            ErrorLog.log("timeshift play err");
        } else if (MyPlayerActivity.getCurrentUrl(activity).startsWith("http") && exoPlayerException.type == ExoPlaybackException.TYPE_SOURCE) {
            AppConfig.logStep("step:exo main screen play err");
            MyPlayerActivity.callRetryPlay(activity);
        }
    }

    public void onSeekProcessed() {
        // no-op
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // no-op
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // no-op
    }
}
