/*
 * Plays a list of recorded programme URLs from the launching intent, one after another, in a
 * MediaPlayer drawn on a SurfaceView, with a seek bar, programme labels and a buffering overlay
 * driven by remote-control keys. onCreate binds views and reads the extras in init, starts the
 * first URL, then starts a timer task and a loading thread. Those helpers read and write this
 * activity's public state through the static accessors at the end. MediaPlayer callbacks drive the
 * flow: onPrepared starts playback, onInfo toggles buffering, and onCompletion advances
 * currentIndex. onStop cancels the timer and releases the player; onRestart makes new ones and
 * plays the current URL again.
 */
package com.jalderen.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.yby.v13.venus.tv.R;

import app.dns.AppConfig;
import app.playback.control.LoadingRunnable;
import app.playback.control.ProgressTask;
import app.playback.control.SeekBarListener;
import app.playback.control.SeekKeyListener;
import app.playback.util.TimeFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LiveBackActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener{
    /**
     * One player serves every URL: onCompletion resets it before the next setDataSource, and
     * onStop releases it and sets this field to null until onRestart makes a new one.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public SurfaceView surfaceView;
    //播放进度条
    public SeekBar seekBar;
    //快进、快退步长
    public int stepSeconds = 15;
    //开始时间
    public TextView controlStartTime;
    //频道名称
    public TextView controlChannelName;
    //结束时间
    public TextView controlEndTime;
    //当前节目名称
    public TextView currentProgramText;
    public TextView nextProgramText;
    //视频总时长
    public int duration;
    //控制栏
    public RelativeLayout playbackControl;
    //页面是否运行
    public boolean isRunning = true;
    //播放还是暂停
    public ImageView playIcon;
    //缓冲Layout
    public LinearLayout loadingLayout;
    //缓冲Img
    public ImageView loadingImage;
    public TextView bufferPrompt;
    //缓冲标识
    public boolean isBuffering = true;
    //播放准备完毕
    public boolean isPrepared = false;
    //播放URL列表
    public ArrayList<String> playUrls = new ArrayList<>();

    //节目名称
    public ArrayList<String> epgNames = new ArrayList<>();
    //频道图标
    public ImageView controlBarIcon;
    public String channelName = "";
    public String epgIcon = "";
    //当前正在播放的播放url的下标
    public int currentIndex = 0;
    /**
     * Last progress in milliseconds stored through setLastProgress; seekAndPlay compares the
     * player position against it.
     */
    public int mProgress;

    /**
     * Scheduled in startProgressUpdates and cancelled in onStop; a cancelled Timer or TimerTask
     * cannot be scheduled again, so onRestart makes new ones.
     */
    public Timer timer = new Timer();
    public TimerTask timerTask = new ProgressTask(this);

    /**
     * Raised by incrementTickCount and reset by setTickCount; hideAfterTicks is handed out by
     * getHideAfterTicks.
     */
    public int tickCount = 0;
    public int hideAfterTicks = 10;

    //是否隐藏节目信息
    public boolean hideProgramInfo = false;
    /**
     * Seeks only when the current position differs from mProgress by more than 1000 ms. With
     * mProgress 60000 and position 60500 it returns without seeking. Otherwise it seeks to
     * position in ms, starts, and hides the pause icon.
     */
    public final void seekAndPlay(int position) {
        int curMs = mediaPlayer.getCurrentPosition();
        if (!isPositionJump(mProgress, curMs)) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
        } else {
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
        }
        playIcon.setVisibility(View.GONE);
    }



    /**
     * Sends a "stop" broadcast before loading; onPause sends the matching "start". setDataSource
     * needs an idle player, which is why onCompletion resets first. An IOException is only
     * printed, so the loading overlay stays up.
     */
    public final void playUrl(String playUrl) {
        try {
            AppConfig.logStep("step:url="+playUrl);
            Intent intent = new Intent("com.yby.live.MY_PLAYER_BROADCAST");
            intent.putExtra("message", "stop");
            sendBroadcast(intent);
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnInfoListener(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //前进或者后退
    public void seekByStep(boolean isNext) {
        int direction = isNext ? 1 : -1 ;
        int currentPosition = seekBar.getProgress();
        int targetProgress = currentPosition + direction * stepSeconds * 1000;
        targetProgress = Math.min(targetProgress, duration);
        targetProgress = (targetProgress > 0 ? targetProgress : 0);
        seekAndPlay(targetProgress);
        seekBar.setProgress(targetProgress);
    }
    /**
     * Showing the bar moves focus to the seek bar, so its key listener receives later key presses.
     */
    public final void setControlBarVisible(boolean playbackControlVisible) {
        if (playbackControlVisible){
            playbackControl.setVisibility(View.VISIBLE);
            seekBar.requestFocus();
            seekBar.requestFocusFromTouch();
        } else {
            playbackControl.setVisibility(View.GONE);
        }
    }
    public final void setLoadingVisible(boolean visible) {
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public long lastTotalRxBytes = 0;
    public long lastTimeStamp = 0;
    /**
     * Bytes received since the previous call, scaled to per second and then divided by 1000. For
     * 500000 bytes over 1000 ms: 500000 * 1000 / 1000 = 500000, returned as 500. The first call
     * measures from zero baselines.
     */
    public  long getNetSpeed(Context context) {
        if (context == null) return 0;
        long nowTotalRxBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes());
        long nowTimeStamp = System.currentTimeMillis();
        long calculationTime = (nowTimeStamp - lastTimeStamp);
        // If two calls fall in the same millisecond it returns 0 and keeps the old baselines, so
        // the division never sees zero.
        if (calculationTime == 0) {
            return calculationTime;
        }
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / calculationTime);//毫秒转换

        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;

        return speed / 1000;//下载速度
    }

    /**
     * Must run after setContentView, since every view comes from findViewById. The labels show the
     * first two programme names, or "--" when the list is null or too short.
     */
    public final void init(){
        Intent intent= getIntent();
        if (null != intent){
            channelName=intent.getStringExtra("channelName");
            playUrls=intent.getStringArrayListExtra("epg_urls");
            epgNames=intent.getStringArrayListExtra("epg_names");
            epgIcon=intent.getStringExtra("epg_icon");
            hideProgramInfo=intent.getBooleanExtra("is_hide_falg",false);
        }
        loadingLayout = (LinearLayout)findViewById(R.id.vod_load_anim);
        loadingImage = (ImageView)findViewById(R.id.mid_load_img);
        loadingImage.setImageResource(R.drawable.load_animation);
        // The cast requires load_animation to be an AnimationDrawable.
        AnimationDrawable anim = (AnimationDrawable) loadingImage.getDrawable();
        anim.start();
        bufferPrompt = (TextView)findViewById(R.id.buffer_prompt);
        setLoadingVisible(true);

        surfaceView = findViewById(R.id.surfaceView);
        playIcon = findViewById(R.id.play);
        playbackControl = findViewById(R.id.playback_control);
        controlBarIcon = findViewById(R.id.controlbar_icon);
        Glide.with(this).load(this.epgIcon).into(controlBarIcon);
        controlStartTime = findViewById(R.id.control_start_time);

        controlChannelName = findViewById(R.id.control_channel_name);
        controlChannelName.setText(this.channelName);

        controlEndTime = findViewById(R.id.control_end_time);
        currentProgramText = findViewById(R.id.tv_current);
        nextProgramText = findViewById(R.id.tv_next);
        if(null!=this.epgNames&&this.epgNames.size()>0){
            currentProgramText.setText(getResources().getString(R.string.playback_current_pro, this.epgNames.get(0)));
        }else{
            currentProgramText.setText(getResources().getString(R.string.playback_current_pro, "--"));
        }
        if(null!=this.epgNames && this.epgNames.size()>1){
            nextProgramText.setText(getResources().getString(R.string.playback_next_pro, this.epgNames.get(1)));
        }else{
            nextProgramText.setText(getResources().getString(R.string.playback_next_pro, "--"));
        }
        // Hides only the two programme labels; the channel name and times stay visible.
        if(hideProgramInfo){
            currentProgramText.setVisibility(View.GONE);
            nextProgramText.setVisibility(View.GONE);
        }
        // Both listeners receive this activity and work through the static accessors.
        seekBar = findViewById(R.id.seebar);
        seekBar.setOnKeyListener(new SeekKeyListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            AppConfig.logStep("播放完成:");
            mediaPlayer.stop();
            mediaPlayer.reset();
            currentIndex++;
            if(currentIndex<playUrls.size()){
                playUrl(playUrls.get(currentIndex));
                currentProgramText.setText(getResources().getString(R.string.playback_current_pro, this.epgNames.get(currentIndex)));
                if((currentIndex + 1 ) < playUrls.size()){
                    nextProgramText.setText(getResources().getString(R.string.playback_next_pro, this.epgNames.get(currentIndex + 1)));
                }else{
                    nextProgramText.setText(getResources().getString(R.string.playback_next_pro,"--" ));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveback);
        init();
        // Playback starts before the progress timer, so the first tick comes 500 ms after
        // preparation began.
        playUrl(playUrls.get(currentIndex));
        startProgressUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // MEDIA_INFO_BUFFERING_START shows the overlay and sets isBuffering; any other info code
        // hides it and clears the flag.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            isBuffering = true;
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            isBuffering = false;
            loadingLayout.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Strictly greater: a difference of exactly 1000 ms is not a jump.
     */
    public final boolean isPositionJump(int lastMs, int curMs) {
        return Math.abs((curMs - lastMs)) > 1000;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other actions go straight to the default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        // Before preparation, a key press only hides a visible control bar. Every path ends in
        // super.onKeyDown, so keys such as back keep their default behaviour.
        if (isPrepared) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playIcon.setVisibility(View.VISIBLE);
                    } else {
                        mediaPlayer.start();
                        playIcon.setVisibility(View.GONE);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    setControlBarVisible(true);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    setControlBarVisible(false);
                    break;

            }
        } else {
            if (playbackControl.getVisibility() == View.VISIBLE) {
                setControlBarVisible(false);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        Intent intent = new Intent("com.yby.live.MY_PLAYER_BROADCAST");
        intent.putExtra("message", "start");
        sendBroadcast(intent);
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try{
            loadingLayout.setVisibility(View.GONE);
            duration = mediaPlayer.getDuration();
            controlEndTime.setText(TimeFormatter.formatTime(duration));
            seekBar.setMax(duration);
            this.mediaPlayer.setDisplay(surfaceView.getHolder());
            this.mediaPlayer.start();
            isPrepared = true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("---==prepare 异常");
        }
    }

    @Override
    public void onStop() {
        // Listeners are cleared before release so no callback reaches a released player. After
        // this, mediaPlayer is null until onRestart, and getMediaPlayer returns null to the
        // helpers. Pause and stop are for a playing player only: while preparing or after the last
        // URL was reset they throw, and release must still run.
        super.onStop();
        isRunning = false;
        try {
            if (null != timerTask) {
                timerTask.cancel();
            }

            if (null != timer) {
                timer.cancel();
            }

            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnInfoListener(null);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;

            System.out.println("---==playback onDestory end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        // onStop released the player and cancelled the timer; both start again on the current URL.
        super.onRestart();
        isRunning = true;
        isPrepared = false;
        mediaPlayer = new MediaPlayer();
        timer = new Timer();
        timerTask = new ProgressTask(this);
        if (currentIndex < playUrls.size()) {
            setLoadingVisible(true);
            playUrl(playUrls.get(currentIndex));
        }
        startProgressUpdates();
    }

    /**
     * ProgressTask runs on the timer thread, first after 500 ms and then every 1000 ms. A separate
     * thread runs LoadingRunnable; both receive this activity.
     */
    public final void startProgressUpdates() {
        timer.schedule(timerTask, 500, 1000);
        new Thread(new LoadingRunnable(this)).start();
    }

    //供进度任务和监听器读写页面状态
    public static boolean isBuffering(LiveBackActivity activity) {
        return activity.isBuffering;
    }

    public static TextView getBufferPrompt(LiveBackActivity activity) {
        return activity.bufferPrompt;
    }

    public static boolean isPrepared(LiveBackActivity activity) {
        return activity.isPrepared;
    }

    public static int incrementTickCount(LiveBackActivity activity) {
        return ++activity.tickCount;
    }

    public static int getHideAfterTicks(LiveBackActivity activity) {
        return activity.hideAfterTicks;
    }

    public static RelativeLayout getPlaybackControl(LiveBackActivity activity) {
        return activity.playbackControl;
    }

    public static boolean isRunning(LiveBackActivity activity) {
        return activity.isRunning;
    }

    public static MediaPlayer getMediaPlayer(LiveBackActivity activity) {
        return activity.mediaPlayer;
    }

    public static TextView getControlStartTime(LiveBackActivity activity) {
        return activity.controlStartTime;
    }

    public static SeekBar getSeekBar(LiveBackActivity activity) {
        return activity.seekBar;
    }

    /**
     * Returns the stored value so callers can use it in an expression.
     */
    public static int setLastProgress(LiveBackActivity activity, int mProgress) {
        activity.mProgress = mProgress;
        return mProgress;
    }

    public static int setTickCount(LiveBackActivity activity, int count) {
        activity.tickCount = count;
        return count;
    }

    public static void showControlBar(LiveBackActivity activity, boolean visible) {
        activity.setControlBarVisible(visible);
    }

}
