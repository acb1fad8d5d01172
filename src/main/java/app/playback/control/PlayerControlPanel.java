/*
 * Drives the on-screen control bar for whichever player the activity supplies, checking
 * MediaPlayer first, then IjkMediaPlayer, then APlayerAndroid in state 4. D-pad left and right on
 * the focused progress bar move it 15 seconds per press and restart a one-second Timer, so only
 * the last press of a burst triggers PositionUpdateTask's real seek. Every key, click or
 * visibility change restarts a 15-second Timer whose task posts to ControlBarHideHandler, which
 * hides the bar. The listener and handler field initialisers run before the constructor body, so
 * initViews can attach them.
 */
package app.playback.control;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.aplayer.aplayerandroid.APlayerAndroid;
import com.ev.player.view.TimerView;
import com.jalderen.player.PBMyPlayerActivity;
import com.yby.v13.venus.tv.R;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放控制面板管理器
 * 负责管理播放控制面板的显示、隐藏以及各种按钮事件
 */
public class PlayerControlPanel extends PlayerControlBase implements View.OnKeyListener {
    /**
     * Target of the pending D-pad seek. scheduleSeekStep clamps it to 0..mTotalTime, and
     * PositionUpdateTask reads it when its timer fires.
     */
    public int seekTargetPosition = 0;
    // 控制面板相关视图
    public LinearLayout controlBar;           // 控制面板父容器
    public TimerView currentTimeView;         // 当前播放时间显示
    public TimerView totalTimeView;           // 总时长显示
    public SeekBar progressBar;               // 进度条
    public RelativeLayout gestureProgressLayout; // 手势进度面板
    public SeekBar centerProgressBar;         // 中央进度条
    // 按钮控件
    public ImageButton pauseBigButton;        // 播放/暂停按钮（大按钮）
    public ImageButton playButton;            // 播放/暂停按钮
    public ImageButton previousButton;        // 上一集/快退按钮
    public ImageButton nextButton;            // 下一集/快进按钮

    // 定时器相关
    public Timer hideTimer;                   // 控制面板隐藏定时器
    /**
     * Timer and task of the pending step seek; scheduleSeekStep sets and clears them together and
     * relies on that when it cancels both.
     */
    public Timer seekTimer = null;
    public TimerTask seekTask = null;
    /**
     * Within this class, read and written only through getPendingSeek and setPendingSeek.
     */
    public int pendingSeekPosition = 0;

    // 上下文和播放器相关
    public PBMyPlayerActivity activity;
    public View mView;
    public APlayerAndroid aPlayer;            // 快云播放器实例
    /**
     * Only "0" attaches the button click listeners in initViews; it must not be null, since
     * initViews calls equals on it.
     */
    public String mode = "0";
    public MediaPlayer mMediaPlayer = null;

    public IjkMediaPlayer mPlayer = null;

    public SurfaceView surfaceView;
    public LinearLayout overlayLayout;
    // 播放进度相关
    public int mTotalTime = 0;                // 视频总时长

    /**
     * mView must contain every control id, since initViews looks them up and attaches listeners
     * without null checks.
     */
    public PlayerControlPanel(PBMyPlayerActivity activity, View mView, APlayerAndroid aPlayer, SurfaceView surfaceView, LinearLayout overlayLayout, String mode) {
        this.activity = activity;
        this.mView = mView;
        this.aPlayer = aPlayer;
        this.surfaceView = surfaceView;
        this.overlayLayout = overlayLayout;
        this.mode = mode;
        initViews();
    }

    public PlayerControlPanel(PBMyPlayerActivity activity, View mView, MediaPlayer mMediaPlayer, SurfaceView surfaceView, LinearLayout overlayLayout, String mode) {
        this.activity = activity;
        this.mView = mView;
        this.mMediaPlayer = mMediaPlayer;
        this.surfaceView = surfaceView;
        this.overlayLayout = overlayLayout;
        this.mode = mode;
        initViews();
    }

    /**
     * Differs from resetAndPlay only by passing false to playNext; both rewind the bar and keep
     * the panel up for another 15 seconds.
     */
    public void resetToStart() {
        progressBar.setProgress(0);
        resetHideTimer();
        activity.playNext(false);
    }

    public void resetAndPlay() {
        progressBar.setProgress(0);
        resetHideTimer();
        activity.playNext(true);
    }

    public void setCurrentTimeText(int currentMs) {
        currentTimeView.setTextByMillisecond(currentMs);
    }

    /**
     * Pauses before seeking and leaves the player paused. The first non-null player wins, and
     * APlayerAndroid is sought only in state 4; in any other state nothing happens.
     */
    public void seekToPosition(int ms) {
        if (mMediaPlayer != null) {
            System.out.println("===================begin seek " + ms);
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(ms);
        } else if (mPlayer != null) {
            System.out.println("===================begin seek");
            mPlayer.pause();
            mPlayer.seekTo(ms);
        } else if (aPlayer.getState() == activity.stateStarted) {
            System.out.println("===================begin seek");
            aPlayer.pause();
            aPlayer.setPosition(ms);
        }
    }

    public void setProgressValue(int value) {
        this.progressBar.setProgress(value);
    }

    /**
     * 重置隐藏定时器
     * 每次用户操作后重新计时，防止控制面板过早消失
     */
    public final void resetHideTimer() {
        // 取消之前的定时器
        if (hideTimer != null) {
            // Timer.cancel drops the pending hide task and ends that Timer's thread, so only the
            // newest countdown can fire. Each call builds a fresh Timer because a cancelled one
            // cannot schedule again.
            hideTimer.cancel();
        }

        // 创建新的隐藏任务
        TimerTask hideTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer thread, so it only posts an empty message, and
                // ControlBarHideHandler changes the views on its own thread.
                Message message = handler.obtainMessage();
                handler.sendMessage(message);
            }
        };

        // 15秒后隐藏控制面板
        hideTimer = new Timer();
        hideTimer.schedule(hideTask, 15000);
    }

    /**
     * 进度条拖动监听器
     * 监听用户通过触摸或按键快速拖动进度条的事件
     */
    public SeekBar.OnSeekBarChangeListener progressChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // 开始拖动时停止进度更新
            getActivity(PlayerControlPanel.this).stopProgressTimer();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The time text follows the bar whether the change came from the user or from
            // setProgress, since fromUser is not checked. With APlayerAndroid outside state 4, the
            // text is left as is.
            if (mMediaPlayer != null) {
                currentTimeView.setTextByMillisecond(seekBar.getProgress());
            } else if (mPlayer != null) {
                currentTimeView.setTextByMillisecond(seekBar.getProgress());
            } else if (aPlayer.getState() == activity.stateStarted) {
                currentTimeView.setTextByMillisecond(seekBar.getProgress());
            }
        }
    };
    /**
     * 播放/暂停按钮点击监听器
     */
    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity(PlayerControlPanel.this).togglePlayPause();
            restartHideTimer(PlayerControlPanel.this);
        }
    };


    public final void initViews() {
        // 查找控制面板容器
        controlBar = mView.findViewById(R.id.control_bar);
        // 初始化各个视图控件
        currentTimeView = mView.findViewById(R.id.text_current_time);
        totalTimeView = mView.findViewById(R.id.text_total_time);
        progressBar = mView.findViewById(R.id.video_progress);
        gestureProgressLayout = mView.findViewById(R.id.gesture_progress_layout);
        centerProgressBar = mView.findViewById(R.id.video_progress_center);

        pauseBigButton = mView.findViewById(R.id.pause_big);
        playButton = mView.findViewById(R.id.foward_play);
        previousButton = mView.findViewById(R.id.foward_previous);
        nextButton = mView.findViewById(R.id.foward_next);

        // 设置按键监听
        // This panel is the one OnKeyListener for every control, and onKey tells the progress bar
        // apart by identity.
        progressBar.setOnKeyListener(this);
        pauseBigButton.setOnKeyListener(this);
        playButton.setOnKeyListener(this);
        previousButton.setOnKeyListener(this);
        nextButton.setOnKeyListener(this);

        // 设置进度条监听
        progressBar.setOnSeekBarChangeListener(progressChangeListener);

        // 设置触摸监听
        playButton.setOnTouchListener(playTouchListener);
        previousButton.setOnTouchListener(seekTouchListener);
        nextButton.setOnTouchListener(seekTouchListener);

        // 根据播放模式设置按钮点击监听器
        if (mode.equals("0")) {
            // Touch and key listeners are attached in every mode, but these click listeners only
            // in mode "0".
            playButton.setOnClickListener(playClickListener);
            previousButton.setOnClickListener(previousClickListener);
            nextButton.setOnClickListener(nextClickListener);
        }
    }


    public void setAPlayer(APlayerAndroid aPlayer) {
        this.aPlayer = aPlayer;
    }

    public void setMediaPlayer(MediaPlayer player) {
        this.mMediaPlayer = player;
    }

    /**
     * Reflects only controlBar; setVisibility changes overlayLayout alongside it.
     */
    public int getVisibility() {
        return controlBar.getVisibility();
    }

    /**
     * 设置控制面板可见性
     *
     * @param visibility View.VISIBLE, View.GONE, View.INVISIBLE
     */
    public void setVisibility(int visibility) {
        switch (visibility) {
            // Showing the panel focuses the progress bar, so D-pad left and right reach onKey's
            // step seek. It also snaps the bar to the active player's current position.
            case View.VISIBLE:
                // 请求进度条焦点
                progressBar.requestFocus();
                progressBar.requestFocusFromTouch();
                // 设置背景
                surfaceView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.surfaceview_bg));

                // 更新当前播放进度
                if (mMediaPlayer != null) {
                    setProgressValue(mMediaPlayer.getCurrentPosition());
                } else if (mPlayer != null) {
                    setProgressValue((int) mPlayer.getCurrentPosition());
                } else {
                    setProgressValue(aPlayer.getPosition());
                }

                break;

            // INVISIBLE matches neither case and goes straight to the shared lines below; only
            // GONE clears the surface background.
            case View.GONE:

                // 清除背景
                surfaceView.setBackgroundResource(0);
                break;
        }

        // 设置支持控件可见性
        overlayLayout.setVisibility(visibility);
        // The hide timer restarts even when hiding, so ControlBarHideHandler sets GONE again 15
        // seconds later.
        controlBar.setVisibility(visibility);
        // 重置隐藏定时器
        resetHideTimer();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // 按键事件延长控制面板显示时长
        resetHideTimer();

        Analytics.getInstance();

        // Only ACTION_DOWN is acted on. Left and right are consumed only on the progress bar, so
        // on the buttons they still move focus. Volume keys return false so the system handles
        // them, and center toggles playback but also returns false, leaving the event to default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: // 按下左键
                    if (view == progressBar) {
                        // 进度条后退
                        scheduleSeekStep(false);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: // 按下右键
                    if (view == progressBar) {
                        // 进度条前进
                        scheduleSeekStep(true);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP: // 音量增加
                    return false;

                case KeyEvent.KEYCODE_VOLUME_DOWN: // 音量减少
                    return false;

                case KeyEvent.KEYCODE_DPAD_CENTER: // 播放/暂停控制
                    if (view == progressBar) {
                        activity.togglePlayPause();
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Built while the panel is being constructed, so it binds to that thread's looper, and that
     * thread must have one.
     */
    public final Handler handler = new ControlBarHideHandler(this);

    /**
     * 播放/暂停点击监听器（未设置到任何按钮）
     */
    public View.OnClickListener unusedClickListener = new PlayPauseClickListener(this);
    /**
     * 上一集按钮点击监听器
     */
    public View.OnClickListener previousClickListener = new PreviousClickListener(this);

    /**
     * 下一集按钮点击监听器
     */
    public View.OnClickListener nextClickListener = new NextClickListener(this);

    /**
     * 播放/暂停按钮触摸监听器
     */
    public View.OnTouchListener playTouchListener = new PlayTouchListener(this);
    /**
     * 上一集/下一集按钮触摸监听器
     */
    public View.OnTouchListener seekTouchListener = new SeekTouchListener(this);

    /**
     * 设置总播放时长
     */
    public void setTotalTime(int totalTime) {
        // Keeps the clamp bound, the bar's max and the text in step; it must run before stepping,
        // since scheduleSeekStep clamps to mTotalTime.
        this.mTotalTime = totalTime;
        progressBar.setMax(totalTime);
        totalTimeView.setTextByMillisecond(totalTime);
    }

    /**
     * 获取所属的播放器界面
     */
    public static PBMyPlayerActivity getActivity(PlayerControlPanel panel) {
        return panel.activity;
    }

    /**
     * 更新播放/暂停按钮图标
     */
    public void updatePlayIcon(boolean isPlaying) {
        if (isPlaying) {
            // 当前在播放，显示暂停图标
            playButton.setBackgroundResource(R.drawable.bg_p_pause);
        } else {
            // 当前暂停，显示播放图标
            playButton.setBackgroundResource(R.drawable.bg_p_play);
        }
    }

    /**
     * Moves the bar 15000 ms per call and schedules the real seek one second later, replacing any
     * earlier schedule. With mTotalTime 120000, a forward step from 110000 gives 125000, so the
     * bar stops at its max and the target clamps to 120000. A backward step from 5000 gives
     * -10000, which clamps to 0. Each press starts from the bar's progress, so three quick presses
     * move 45 seconds and seek once.
     */
    public void scheduleSeekStep(boolean isForward) {
        // 取消播放更新定时器，避免冲突
        getActivity(this).stopProgressTimer();

        // 更新进度条
        int stepSign = isForward ? 1 : -1;
        seekTargetPosition = progressBar.getProgress() + stepSign * 15 * 1000;
        // The bar is set before clamping; SeekBar clamps out-of-range progress itself, so both end
        // at the same bound when its max equals mTotalTime.
        progressBar.setProgress(seekTargetPosition);

        // 边界检查
        if (seekTargetPosition >= mTotalTime) {
            seekTargetPosition = mTotalTime;
        }
        if (seekTargetPosition <= 0) {
            seekTargetPosition = 0;
        }

        // 重置 Timer 和 Task
        if (seekTimer != null) {
            seekTimer.cancel();
            seekTimer = null;
            seekTask.cancel();
            seekTask = null;
        }

        seekTimer = new Timer();
        seekTask = new PositionUpdateTask(this);
        seekTimer.schedule(seekTask, 1000L);
    }

    /**
     * With isForward true, step is handed on as an absolute position. Otherwise it is added to the
     * current position and clamped: past the duration it becomes duration minus 1000, and below 0
     * it becomes 0. For example, MediaPlayer at 50000 with step -15000 seeks to 35000. This branch
     * covers only MediaPlayer and APlayerAndroid in state 4.
     */
    public void stepSeek(int step, boolean isForward) {
        if (isForward) {
            seekToPosition(step);
        } else {
            if (mMediaPlayer != null) {
                // 视频快进快退
                mMediaPlayer.pause();
                int position = mMediaPlayer.getCurrentPosition() + step;
                if (position > mMediaPlayer.getDuration()) {
                    position = mMediaPlayer.getDuration() - 1000;
                }
                if (position < 0) {
                    position = 0;
                }
                System.out.println("---==position=" + position + ",curposition=" + mMediaPlayer.getCurrentPosition());
                mMediaPlayer.seekTo(position);
            } else if (aPlayer.getState() == activity.stateStarted) {
                // 直播快进快退
                aPlayer.pause();
                int position = aPlayer.getPosition() + step;
                if (position > aPlayer.getDuration()) {
                    position = aPlayer.getDuration() - 1000;
                }
                if (position < 0) {
                    position = 0;
                }
                System.out.println("---==position=" + position + ",curposition=" + aPlayer.getPosition());
                aPlayer.setPosition(position);
            }
        }
    }

    /**
     * Reads the position with the same player priority as seekToPosition and seeks only when it is
     * more than a second off. A target of 30500 at position 30000 does nothing, so the player is
     * not paused either.
     */
    public final void seekIfMoved(int targetMs) {
        int curMs;

        if (mMediaPlayer != null) {
            curMs = mMediaPlayer.getCurrentPosition();
        } else if (mPlayer != null) {
            curMs = (int) mPlayer.getCurrentPosition();
        } else {
            curMs = aPlayer.getPosition();
        }

        if (!isSeekNeeded(targetMs, curMs)) {
            // 目标点已经极其接近，不用调用底层 seek
            return;
        }

        // 真正需要 seek 时才暂停并发起 seek
        seekToPosition(targetMs);
    }

    /**
     * The comparison is strict, so a gap of exactly 1000 ms counts as close enough.
     */
    public final boolean isSeekNeeded(int targetMs, int currentMs) {
        return Math.abs(currentMs - targetMs) > 1000;
    }

    /**
     * targetMs passes through unchanged, so seekIfMoved treats it as an absolute position.
     */
    public static void seekRelativeIfMoved(PlayerControlPanel panel, int targetMs) {
        panel.seekIfMoved(targetMs);
    }

    public static ImageButton getPreviousButton(PlayerControlPanel panel) {
        return panel.previousButton;
    }

    public static void restartHideTimer(PlayerControlPanel panel) {
        panel.resetHideTimer();
    }

    public static int getPendingSeek(PlayerControlPanel panel) {
        return panel.pendingSeekPosition;
    }

    /**
     * Returns the stored value so a caller can use the assignment as an expression.
     */
    public static int setPendingSeek(PlayerControlPanel panel, int value) {
        panel.pendingSeekPosition = value;
        return value;
    }

    public static MediaPlayer getMediaPlayer(PlayerControlPanel panel) {
        return panel.mMediaPlayer;
    }

    public static IjkMediaPlayer getIjkPlayer(PlayerControlPanel panel) {
        return panel.mPlayer;
    }

    public static APlayerAndroid getAPlayer(PlayerControlPanel panel) {
        return panel.aPlayer;
    }

}
