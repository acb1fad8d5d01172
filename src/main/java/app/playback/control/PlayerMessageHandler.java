/*
 * Processes the player screen's UI messages, switching on msg.what, on the looper of the thread
 * that built the handler. Message 10 commits a debounced seek, and 8 refreshes the clock once a
 * second and re-posts itself. Messages 4, 6 and 7 toggle the list, buffering and pause layouts, 5
 * shows or hides the controls, and 1 stores the auto-play flag. The seek target and the seek
 * overlay flag live on the activity and are shared with the key, seek bar and player event
 * listeners.
 */
package app.playback.control;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalderen.player.NewPBMyPlayerActivity;

import com.google.android.exoplayer2.SeekParameters;
import app.dns.AppConfig;
import app.playback.util.TimeUtils;

public class PlayerMessageHandler extends Handler {
    private final NewPBMyPlayerActivity activity;

    public PlayerMessageHandler(NewPBMyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // SeekBar 防抖消息
            case 10:
                // A negative target means no seek is pending (the near-target branch below sets
                // -1), so the overlay is dropped and nothing is sought.
                if (NewPBMyPlayerActivity.getSeekPosition(activity) < 0) {
                    AppConfig.logStep("step debounce skip, invalid target=" + NewPBMyPlayerActivity.getSeekPosition(activity));
                    NewPBMyPlayerActivity.setSeekOverlayShown(activity, false);
                    break;
                }
                int curPosDebounce = (int) NewPBMyPlayerActivity.getPlayer(activity).getCurrentPosition();
                // Seeks only when the player is more than a second away: target 90000 with cur
                // 60000 seeks, while target 65000 with cur 64500 does not. After a seek, the
                // overlay and the target both stay set. The overlay is cleared later when the
                // event listener sees state 3, and its error path reads the still-positive target
                // as seeked.
                if (Math.abs(curPosDebounce - NewPBMyPlayerActivity.getSeekPosition(activity)) > 1000) {
                    AppConfig.logStep("step debounce seekTo: target=" + NewPBMyPlayerActivity.getSeekPosition(activity) + ", cur=" + curPosDebounce);
                    NewPBMyPlayerActivity.getPlayer(activity).setSeekParameters(SeekParameters.CLOSEST_SYNC);
                    NewPBMyPlayerActivity.getPlayer(activity).seekTo(NewPBMyPlayerActivity.getSeekPosition(activity));
                } else {
                    AppConfig.logStep("step debounce skip, already near target, cur=" + curPosDebounce);
                    NewPBMyPlayerActivity.setSeekOverlayShown(activity, false);
                    NewPBMyPlayerActivity.setSeekPosition(activity, -1);
                }
                break;
            // 每秒刷新播放时间
            case 8:
                try {
                    int sourcepos;
                    // While the overlay is shown, the bar holds the user's pending target, so the
                    // clock shows that value and the player position does not overwrite the bar.
                    if (NewPBMyPlayerActivity.getSeekOverlayShown(activity)) {
                        sourcepos = NewPBMyPlayerActivity.getSeekBar(activity).getProgress();
                    } else {
                        sourcepos = (int) NewPBMyPlayerActivity.getPlayer(activity).getCurrentPosition();
                        NewPBMyPlayerActivity.getSeekBar(activity).setProgress(sourcepos);
                    }
                    NewPBMyPlayerActivity.getCurrentTimeView(activity).setText(TimeUtils.formatTime(sourcepos));
                    NewPBMyPlayerActivity.getTotalTimeView(activity).setText(TimeUtils.formatTime((int) NewPBMyPlayerActivity.getPlayer(activity).getDuration()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Re-posting outside the try keeps the one-second loop alive even when the refresh
                // throws.
                NewPBMyPlayerActivity.getUiHandler(activity).sendEmptyMessageDelayed(activity.MSG_UPDATE_TIME, 1000);
                break;
            // 显示或隐藏列表
            case 4:
                // msg.obj must hold a Boolean here and in cases 5, 6 and 7; a null obj fails on
                // unboxing.
                Boolean show = (Boolean) msg.obj;
                NewPBMyPlayerActivity.getGridListLayout(activity).setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            // 显示或隐藏控制栏
            case 5:
                boolean showOsd = (boolean) msg.obj;
                if (showOsd) {
                    NewPBMyPlayerActivity.callShowControls(activity);
                    NewPBMyPlayerActivity.callScheduleHideControls(activity);
                } else {
                    NewPBMyPlayerActivity.callHideControls(activity);
                }
                break;
            // 显示或隐藏缓冲提示
            case 6:
                Boolean showBuffer = (Boolean) msg.obj;
                NewPBMyPlayerActivity.getBufferLayout(activity).setVisibility(showBuffer ? View.VISIBLE : View.GONE);
                break;
            // 显示或隐藏暂停提示
            case 7:
                Boolean showPause = (Boolean) msg.obj;
                NewPBMyPlayerActivity.getPauseLayout(activity).setVisibility(showPause ? View.VISIBLE : View.GONE);
                break;
            // 自动播放开关
            case 1:
                activity.autoPlay = (Boolean) msg.obj;
                break;
        }

        super.handleMessage(msg);
    }
}
