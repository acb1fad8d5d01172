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

import d.j.a.b.Nb;
import d.j.a.b.Ob;
import d.j.a.b.Va;
import d.j.a.b.db;
import d.j.a.b.k.fa;
import d.j.a.b.ub;
import d.j.a.b.wb;
import d.j.a.b.yb;
import app.dns.AppConfig;
import app.common.log.ErrorLog;
import app.media.track.AudioTrackInfo;

import java.util.List;

/**
 * 播放器事件监听器
 */
public class PlayerEventListener implements yb.c_2 {
    private final MyPlayerActivity activity;

    public PlayerEventListener(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void o(boolean isLoading) {
        // no-op
    }

    @Override
    public void a(Nb timeline, int reason) {
        // OSD values are pushed only when duration is positive, and the duration is also published
        // in MyApplication.playerDuration.
        if (MyPlayerActivity.getPlayer(activity).getDuration() > 0L) {
            MyPlayerActivity.getOsdController(activity).setPosition(Integer.parseInt(new Long(MyPlayerActivity.getPlayer(activity).Bc()).toString()));
            MyPlayerActivity.getOsdController(activity).setDuration(Integer.parseInt(new Long(MyPlayerActivity.getPlayer(activity).getDuration()).toString()));
            MyApplication.playerDuration = MyPlayerActivity.getPlayer(activity).getDuration();
        }
    }

    @Override
    public void b(boolean playWhenReady, int playbackState) {
        // On playWhenReady with state 3, any pending 109 timeout is cancelled and the retry count
        // is reset before the loading view is hidden.
        if (playWhenReady && playbackState == 3) {
            MyPlayerActivity.getMainHandler(activity).removeMessages(109);
            MyPlayerActivity.setRetryCount(activity, 0);
            activity.setLoadingVisible(false);
            if (playbackState == 3) {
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
            if (playbackState == 2 && !MyPlayerActivity.isTimeshifting) {
                MyPlayerActivity.getMainHandler(activity).removeMessages(109);
                MyPlayerActivity.getMainHandler(activity).sendEmptyMessageDelayed(109, 15000L);
            } else if (playbackState == 1 || playbackState == 4) {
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
    public void b(wb playbackParameters) {
        // no-op
    }

    @Override
    public void f(boolean enabled) {
        // no-op
    }

    @Override
    public void a(Ob trackGroups) {
        // All three lists are cleared together and refilled in the same order, so their indexes
        // stay aligned.
        MyPlayerActivity.getAudioTracks(activity).clear();
        activity.trackNames.clear();
        activity.trackList.clear();

        List<Ob.a_2> mappedTrackInfo = trackGroups.GL();
        for (int i = 0; i < mappedTrackInfo.size(); i++) {
            fa trackGroup = mappedTrackInfo.get(i).EL();
            for (int index = 0; index < trackGroup.length; ++index) {
                db trackFormat = trackGroup.L(index);
                // Only formats passing the Zd check on leb are kept. The number given is index + 1
                // within its own group, so two groups can both produce track 1.
                if (d.j.a.b.p.B.Zd(trackFormat.leb)) {
                    activity.trackNames.add("Audio Track ");
                    activity.trackList.add(trackFormat);
                    AudioTrackInfo info = new AudioTrackInfo("Audio Track ", index + 1);
                    MyPlayerActivity.getAudioTracks(activity).add(info);
                }
            }
        }
    }

    @Override
    public void a(ub error) {
        // The pending timeout is cancelled first, so an error never also fires the 109 message.
        MyPlayerActivity.getMainHandler(activity).removeMessages(109);
        Log.d("step===zzz", "live error=" + error);
        Va exoPlayerException = (Va) error;
        // During timeshift the error is only logged. A retry happens only for URLs starting with
        // "http" whose error type is 0; other errors are ignored.
        if (MyPlayerActivity.isTimeshifting) {
            ErrorLog.log("timeshift play err");
        } else if (MyPlayerActivity.getCurrentUrl(activity).startsWith("http") && exoPlayerException.type == 0) {
            AppConfig.logStep("step:exo main screen play err");
            MyPlayerActivity.callRetryPlay(activity);
        }
    }

    @Override
    public void ra() {
        // no-op
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // no-op
    }

    @Override
    public void j(int reason) {
        // no-op
    }
}
