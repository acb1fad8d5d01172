/*
 * Turns player callbacks into activity updates: playback states 2 to 4 drive the total-time text,
 * the seek bar range, the controls and advancing to the next video, and errors may trigger a
 * retry. Consider an http URL that fails before anything has loaded. Its host goes to DnsResolver
 * unless AppConfig.hostIps already holds a value for it, in which case startPlayback runs
 * directly. A failure after a seek re-prepares the player instead.
 */
package app.playback.control;

import android.net.Uri;
import android.text.TextUtils;

import com.jalderen.player.NewPBMyPlayerActivity;
import com.tencent.bugly.crashreport.CrashReport;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import app.dns.AppConfig;
import app.dns.DnsResolver;
import app.playback.util.TimeUtils;

// ExoPlayer 事件监听器
public class ExoPlayerEventListener implements Player.Listener {
    private final NewPBMyPlayerActivity activity;

    public ExoPlayerEventListener(NewPBMyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                AppConfig.logStep("ExoPlayer STATE_IDLE");
                break;

            case Player.STATE_BUFFERING:
                AppConfig.logStep("ExoPlayer 缓冲中...");
                // 更新总时长显示
                NewPBMyPlayerActivity.getTotalTimeView(activity).setText(TimeUtils.formatTime((int) NewPBMyPlayerActivity.getPlayer(activity).getDuration()));
                NewPBMyPlayerActivity.callSendBufferVisibleDelayed(activity, true);
                break;

            // State 3 resets the seek bar range to the duration. It also releases the seek overlay
            // that the key listener, the seek bar listener or the debounce message left set, so
            // message 8 goes back to driving the bar from the player.
            case Player.STATE_READY:
                AppConfig.logStep("ExoPlayer 准备就绪 " + (int) NewPBMyPlayerActivity.getPlayer(activity).getDuration());
                NewPBMyPlayerActivity.getSeekBar(activity).setMax((int) NewPBMyPlayerActivity.getPlayer(activity).getDuration());
                NewPBMyPlayerActivity.callSendBufferVisibleDelayed(activity, false);
                if (NewPBMyPlayerActivity.getSeekOverlayShown(activity)) {
                    AppConfig.logStep("step seek done, release seek lock");
                    NewPBMyPlayerActivity.setSeekOverlayShown(activity, false);
                }
                if (playWhenReady) {
                    AppConfig.logStep("ExoPlayer 开始播放");
                } else {
                    AppConfig.logStep("ExoPlayer 暂停");
                }
                break;

            case Player.STATE_ENDED:
                AppConfig.logStep("ExoPlayer 播放完成");
                NewPBMyPlayerActivity.callMoveToNext(activity);
                break;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        AppConfig.logStep("播放状态改变: " + isPlaying);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        AppConfig.logStep("step ExoPlayer Err: " + error.getMessage());
        // Only URLs starting with http get a retry; a null or empty URL, or another scheme, leaves
        // the error just logged.
        if (!TextUtils.isEmpty(NewPBMyPlayerActivity.getUrl(activity)) && NewPBMyPlayerActivity.getUrl(activity).startsWith("http")) {
            try {
                // A duration of 0 or less together with position 0 means playback never got going;
                // seeked means a positive seek target is still pending.
                boolean startPlayFlag = (NewPBMyPlayerActivity.getPlayer(activity).getDuration() <= 0
                        && NewPBMyPlayerActivity.getPlayer(activity).getCurrentPosition() == 0);
                boolean seeked = NewPBMyPlayerActivity.getSeekPosition(activity) > 0;
                // The switching flag lets this fallback run once; nothing here clears it, so a
                // second start failure only logs.
                if (startPlayFlag && (!NewPBMyPlayerActivity.getSwitching(activity))) {
                    NewPBMyPlayerActivity.setSwitching(activity, true);
                    Uri uri = Uri.parse(NewPBMyPlayerActivity.getUrl(activity));
                    String host = uri.getHost();
                    AppConfig.logStep("step host: " + host);
                    CrashReport.postCatchedException(new Throwable("PB ERR,ENABLE DNS " + error.getMessage()));
                    // TextUtils.isEmpty covers both an absent and an empty hostIps entry; either
                    // one sends the host to DnsResolver, with the callback holding this listener.
                    if (TextUtils.isEmpty(AppConfig.hostIps.get(host))) {
                        DnsResolver.resolveHostWithGoogle(host, new DnsFallbackCallback(activity));
                    } else {
                        NewPBMyPlayerActivity.callStartPlayback(activity, true);
                    }
                } else if (seeked) {
                    // After a failure with a seek pending, the player gets seekToDefaultPosition, prepare and play in
                    // that order.
                    NewPBMyPlayerActivity.getPlayer(activity).seekToDefaultPosition();
                    NewPBMyPlayerActivity.getPlayer(activity).prepare();
                    NewPBMyPlayerActivity.getPlayer(activity).play();
                }
            } catch (Exception e) {
                AppConfig.logStep("step exception: " + e.getMessage());
            }
        }
    }
}
