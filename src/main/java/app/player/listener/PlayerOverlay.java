/*
 * Drives the time-shift control bar over the player. Showing the bar reloads the stream's playlist
 * to set the window's end. Left and right keys on the seek bar then step a one-minute offset,
 * shiftMillis, through that window, and the calendar and indicator clock move with it. Each step
 * updates the bar's percent at once but leaves the real seek to a TimelineUpdateTask 1500 ms later. Any key
 * or visibility change restarts a 15-second hide timer. Shift minutes and tick labels are shared
 * through static fields on MyApplication, and static accessors expose this object's fields to its
 * helper tasks.
 */
package app.player.listener;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.live.palyer.MyPlayerActivity;
import com.live.palyer.TimerView;
import com.live.palyer.model.Model_EPG_list;
import com.live.palyer.view.IndicatorSeekBar;
import com.live.palyer.view.TimeShiftTickView;
import com.live.palyer.view.UnevenHorizontalScaleView;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.yby.v13.venus.tv.R;

import app.player.listener.util.EpgTimeUtils;

import com.google.android.exoplayer2.ExoPlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerOverlay extends AbstractPlaybackState implements View.OnKeyListener {
    public MyPlayerActivity playerActivity;
    public View mView;

    public int mTotalTime;

    /**
     * Delays the seek after the time shift has been adjusted.
     */
    public Timer seekTimer = null;
    /**
     * Holds the task that is waiting to seek; it is cancelled and replaced on every step, so only
     * the last press in a burst reaches the player.
     */
    public TimerTask seekTimerTask = null;
    public TimerView currentTimeView;
    public TimerView totalTimeView;
    public IndicatorSeekBar progressSeekBar;
    public UnevenHorizontalScaleView epgScaleView;
    public TextView indicatorText;
    /**
     * Seek bar position as a percent of the window, computed as shiftMillis / endTime * 100; for
     * example, 1,800,000 of 3,600,000 ms gives 50.
     */
    public int progressPercent = 0;
    /**
     * Static, so every overlay instance shares this one list.
     */
    public static List<Integer> selectedIndexes = new ArrayList<>();
    /** 播放ts清单 */
    public List<String> segments = null;
    public ExoPlayer player;
    public PlayerView playerView;

    /**
     * Wall-clock time the indicator shows for the current shift. Each step moves it by one minute,
     * and it is replaced with a fresh Calendar when MyApplication.resetTimeShiftCalendar is set.
     */
    public Calendar calendar;
    /**
     * endTime is the window length in ms, where 0 means no playlist and disables key stepping.
     * shiftMillis is the position inside the window, from 0 to endTime. The code here only ever
     * sets startTime to 0.
     */
    public long elapsedTime = 0,startTime = 0,endTime = 0,shiftMillis = 0;

    public LinearLayout controlBar;

    public List<Model_EPG_list.EpglistBean> epglist = new ArrayList<>();
    public List<Model_EPG_list.EpglistBean> epgCache = new ArrayList<>();

    public ImageButton forwardButton;

    public TimeShiftTickView timeShiftTicks;

    /**
     * Builds a calendar at the current time, then looks up and wires the bar's views straight
     * away, so view must already hold the control bar stub.
     */
    public PlayerOverlay(MyPlayerActivity playerActivity, View view, ExoPlayer player, PlayerView playerView) {
        this.playerActivity = playerActivity;
        this.mView = view;
        this.player = player;
        this.playerView = playerView;
        calendar = Calendar.getInstance();
        initViews();
    }

    /**
     * Timer behind the 15-second auto-hide countdown.
     */
    public Timer resetTimer;
    /**
     * 重新操作计时器
     */
    public final void restartHideTimer() {
        // The old timer is cancelled first, so only the newest 15000 ms countdown reaches
        // TimelineHideTask. A new Timer is needed on every call because a cancelled java.util.Timer
        // can't schedule again.
        if (resetTimer != null) {
            resetTimer.cancel();
        }
        TimerTask timerTask = new TimelineHideTask(this);
        resetTimer = new Timer();
        resetTimer.schedule(timerTask,15000);

    }

    /**
     * 设置指示器时间
     */
    public void resetIndicatorTime(){
        // Shows the current clock from EpgTimeUtils and does nothing if the indicator view isn't
        // set.
        try {
            if(indicatorText != null){
                indicatorText.setText(EpgTimeUtils.currentTimeText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Format and set the current time on the display.
     */
    public void setCurrentTime(int time) {
        currentTimeView.formatTime(time);
    }

    public void setSeekProgress(int progress) {
        progressSeekBar.setProgress(progress);
    }

    /**
     * Parses both strings as HH:mm and passes them to EpgTimeUtils.diffMinutes. If either string
     * fails to parse, the result is 0, the same as for equal times.
     */
    public final int minutesBetween(String firstTime,String lastTime){
        int min = 0;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date first = df.parse(firstTime);
            Date last = df.parse(lastTime);

            min = EpgTimeUtils.diffMinutes(first,last);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return min;
    }

    /**
     * 控制栏可见时显示日历时间，并记录与当前时间相差的分钟数
     */
    public final void updateIndicatorTime(){
        // Acts only while the bar is shown. It writes the calendar's HH:mm to the indicator and
        // stores its minute distance from the current clock in MyApplication.adjustedShiftMinutes,
        // which setVisibility later compares against.
        if (controlBar.getVisibility() == View.VISIBLE) {
            String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
            indicatorText.setText(time);
            MyApplication.adjustedShiftMinutes = minutesBetween(time, EpgTimeUtils.currentTimeText());
        }
    }

    public int getVisibility() {
        return controlBar.getVisibility();
    }

    /**
     * Indicator text captured the last time the bar was shown.
     */
    public String indicatorTimeText = "";

    /**
     * @param visibility
     *            View.VISIBLE to show the bar and reload the playlist, View.GONE to hide it
     */
    public void setVisibility(int visibility) {
        // Only VISIBLE and GONE do extra work. Any other value still sets the visibility and
        // restarts the hide timer after the switch.
        switch (visibility){
            case View.VISIBLE:

                handler.sendEmptyMessage(2);

                try {
                    indicatorTimeText = indicatorText.getText().toString();
                    // shownShiftMinutes is how far the text now on screen is from the clock, and
                    // adjustedShiftMinutes was saved by the last key step. A positive gap moves
                    // the indicator forward by that gap; for example, 30 and 10 turn 20:00 into
                    // 20:20.
                    MyApplication.shownShiftMinutes = minutesBetween(indicatorTimeText,EpgTimeUtils.currentTimeText());
                    if(MyApplication.shownShiftMinutes - MyApplication.adjustedShiftMinutes > 0){
                        int value = MyApplication.shownShiftMinutes - MyApplication.adjustedShiftMinutes;
                        String time = addMinutesToTime(indicatorTimeText,value);
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                            Date date = sdf.parse(time);
                            // The calendar takes the corrected time as well, so the next key step
                            // counts from what is shown.
                            calendar.setTime(date);
                            time = sdf.format(calendar.getTime());
                            indicatorText.setText(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Copies the tick labels stored on MyApplication onto ticks 0 to 6. An empty
                    // label leaves its tick as it was, except tick 3, which falls back to
                    // EpgTimeUtils.defaultTimeLabel().
                    if(!TextUtils.isEmpty(MyApplication.timeLabel0)){
                        timeShiftTicks.setTimeLabel(0,MyApplication.timeLabel0);
                    }
                    if(!TextUtils.isEmpty(MyApplication.timeLabel1)){
                        timeShiftTicks.setTimeLabel(1,MyApplication.timeLabel1);
                    }
                    if(!TextUtils.isEmpty(MyApplication.timeLabel2)){
                        timeShiftTicks.setTimeLabel(2,MyApplication.timeLabel2);
                    }
                    if(!TextUtils.isEmpty(MyApplication.timeLabel3)){
                        timeShiftTicks.setTimeLabel(3,MyApplication.timeLabel3);
                    }else {
                        timeShiftTicks.setTimeLabel(3, EpgTimeUtils.defaultTimeLabel());
                    }
                    if(!TextUtils.isEmpty(MyApplication.timeLabel4)){
                        timeShiftTicks.setTimeLabel(4,MyApplication.timeLabel4);
                    }
                    if(!TextUtils.isEmpty(MyApplication.timeLabel5)){
                        timeShiftTicks.setTimeLabel(5,MyApplication.timeLabel5);
                    }
                    if(!TextUtils.isEmpty(MyApplication.timeLabel6)){
                        timeShiftTicks.setTimeLabel(6,MyApplication.timeLabel6);
                    }
                } catch (Exception e) {
                    // A failure here is only logged; the background, playlist load and focus steps
                    // below still run.
                    e.getMessage();
                    Log.e("AAAA","Time--eee---"+e.getMessage());
                }

                playerView.setBackgroundDrawable(playerActivity.getResources().getDrawable(R.drawable.surfaceview_bg));

                // 加载最新m3u8列表
                String url = playerActivity.timeshiftUrl;
                // The flag is used once: it is cleared, so only this showing restarts the calendar
                // at the current time.
                if(MyApplication.resetTimeShiftCalendar){
                    calendar = Calendar.getInstance();
                    MyApplication.resetTimeShiftCalendar = false;
                }
                // Loads the playlist from the activity's timeshiftUrl; endTime and shiftMillis are
                // set only when the load finishes, in onPostExecute.
                new PlaylistLoadTask(url).execute();

                // Focus goes to the seek bar so that left and right keys reach onKey.
                progressSeekBar.requestFocus();
                progressSeekBar.requestFocusFromTouch();

                break;
            case View.GONE:
                // Hiding clears the background drawable that showing set.
                playerView.setBackgroundResource(0);
                break;
        }
        controlBar.setVisibility(visibility);
        // Every visibility change, including GONE, restarts the 15-second hide countdown.
        restartHideTimer();
    }

    /**
     * Adds minutes to an HH:mm string. Only the time of day is formatted, so the result wraps at
     * midnight: 23:50 plus 20 gives 00:10. A string that won't parse comes back unchanged.
     */
    public static String addMinutesToTime(String time, int minutes) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date date = sdf.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, minutes);
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return time; // 如果发生异常，返回原时间
        }
    }

    /**
     * Messages 2 and 3 sent from this class go to TimelineHandler, which holds this overlay.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new TimelineHandler(this);

    public final void initViews() {

        // The bar's layout sits in a stub and must be inflated before its child views can be
        // found.
        ViewStub controlViewStub = mView.findViewById(R.id.control_bar);
        if (null != controlViewStub) {
            controlViewStub.inflate();
        }
        epgScaleView = mView.findViewById(R.id.rv_epg);

        controlBar = mView.findViewById(R.id.control_bar);

        currentTimeView = mView.findViewById(R.id.text_current_time);
        totalTimeView = mView.findViewById(R.id.text_total_time);
        indicatorText = mView.findViewById(R.id.tv_indicator);

        timeShiftTicks = mView.findViewById(R.id.time_shift_ticks);
        // Only tick 3 gets a label here, from MyApplication or the default; the other ticks wait
        // for setVisibility.
        if(!TextUtils.isEmpty(MyApplication.timeLabel3)){
            timeShiftTicks.setTimeLabel(3,MyApplication.timeLabel3);
        }else {
            timeShiftTicks.setTimeLabel(3,EpgTimeUtils.defaultTimeLabel());
        }

        progressSeekBar = mView.findViewById(R.id.video_progress);
        // The bar starts full at 100, the same place onPostExecute puts the shift when it sets
        // shiftMillis to endTime.
        progressSeekBar.setProgress(100);
        forwardButton = mView.findViewById(R.id.foward_play);
        // Both views send keys to onKey, but only the seek bar steps the shift.
        progressSeekBar.setOnKeyListener(this);
        forwardButton.setOnKeyListener(this);

        bindSeekListener();

    }

    /**
     * Marks the activity as time-shifting whenever a player exists, but seeks only to positive
     * positions; 0 or less leaves playback where it is.
     */
    public final void seek(long destStart){
        if(player != null){
            MyPlayerActivity.isTimeshifting = true;
            if(destStart > 0){
                player.seekTo(destStart);
            }
        }else {
            Log.e("AAAA","exoPlayer==null==");
        }
    }

    public final void bindSeekListener() {
        // TimelineSeekListener is given this overlay so it can read and change its state.
        progressSeekBar.setOnSeekBarChangeListener(new TimelineSeekListener(this));
    }

    /**
     * Fetches segment names into the overlay's segments field in doInBackground; onPostExecute reads
     * that field, not the returned value.
     */
    class PlaylistLoadTask extends android.os.AsyncTask<Void,Integer,Integer> {

        public String playlistUrl;

        public PlaylistLoadTask(String url) {
            playlistUrl = url;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public Integer doInBackground(Void... params) {
            segments = PlaylistFetcher.parsePlaylistSegments(playlistUrl);
            // Progress values 40 and 60 are published, but onProgressUpdate ignores them.
            this.publishProgress(40);
            try {
                this.publishProgress(60);
            }catch(Exception e){

            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... progresses) {
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // A non-empty playlist gives a window from 0 to MyApplication.timeShiftEndTime. A null
            // or empty one sets endTime to 0, which stops onKey from stepping.
            if(segments != null && segments.size()> 0){
                setStartTime(PlayerOverlay.this, 0L);
                setEndTime(PlayerOverlay.this, MyApplication.timeShiftEndTime);
            }else {
                setStartTime(PlayerOverlay.this, 0L);
                setEndTime(PlayerOverlay.this, 0L);
            }

            getProgressBar(PlayerOverlay.this).setMax(100);

            String time = EpgTimeUtils.currentTimeText();
            // When MyApplication.isTimeShift is set and the window is known, the shift starts at
            // the window's end and the indicator shows the current clock. The flag is cleared so
            // this runs once per request.
            if(getEndTime(PlayerOverlay.this) > 0 && (MyApplication.isTimeShift)){
                setShiftMillis(PlayerOverlay.this, getEndTime(PlayerOverlay.this));
                MyApplication.isTimeShift = false;

                getIndicatorText(PlayerOverlay.this).setText(time);
            }
        }
    }

    public void setTotalTime(int time) {
        mTotalTime = time;
        totalTimeView.formatTime(time);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Any key event, down or up, postpones auto-hide.
        restartHideTimer();
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            switch (keyCode){

                // Left and right on the seek bar are always consumed, even when there is no window
                // to step in. On other views they fall through and return false.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    try {
                        if(view == progressSeekBar){
                            if(endTime > 0){

                                adjustTimeShift(true);
                            }
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    try {
                        if(view == progressSeekBar){

                            // Right stops once shiftMillis reaches endTime.
                            if(shiftMillis < endTime && endTime > 0){
                                adjustTimeShift(false);
                            }
                            return true;
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;
            }
        }

        return false;
    }

    /**
     * true steps back and false steps forward, by one minute of shiftMillis and one minute of the
     * calendar; a step back at shift 0 leaves both where they are. The indicator and
     * progressPercent follow, and message 3 goes to the handler on either branch.
     */
    public void adjustTimeShift(boolean back){
        int direction  = back ? 1 : -1;
        if (shiftMillis > 0 && direction == 1) {
            shiftMillis -= 1*60*1000;
            calendar.add(Calendar.MINUTE, -1);
            updateIndicatorTime();
            progressPercent = (int)((float)shiftMillis / endTime * 100);
            handler.sendEmptyMessage(3);
        }else if (direction == -1) {
            shiftMillis += 1*60*1000;
            calendar.add(Calendar.MINUTE, 1);
            updateIndicatorTime();
            progressPercent = (int)((float)shiftMillis / endTime * 100);

            handler.sendEmptyMessage(3);
        }
        setSeekProgress(progressPercent);
        if(progressPercent >= mTotalTime){
            progressPercent = mTotalTime;
        }
        if(progressPercent <= 0){
            progressPercent = 0;
        }
        // Cancels any pending seek, so a burst of presses ends in a single TimelineUpdateTask 1500 ms after
        // the last press.
        if (seekTimer != null) {
            seekTimer.cancel();
            seekTimer = null;
            seekTimerTask.cancel();
            seekTimerTask = null;
        }
        seekTimer = new Timer();
        seekTimerTask = new TimelineUpdateTask(this);
        seekTimer.schedule(seekTimerTask, 1500);
    }

    /**
     * These static accessors let the load task and the helper classes given this overlay reach its
     * fields; each setter returns the value it stored.
     */
    public static void scheduleHide(PlayerOverlay overlay) {
        overlay.restartHideTimer();
    }

    public static TextView getIndicatorText(PlayerOverlay overlay) {
        return overlay.indicatorText;
    }

    public static List<String> getSegments(PlayerOverlay overlay) {
        return overlay.segments;
    }

    public static long getEndTime(PlayerOverlay overlay) {
        return overlay.endTime;
    }

    public static IndicatorSeekBar getProgressBar(PlayerOverlay overlay) {
        return overlay.progressSeekBar;
    }

    public static List<Model_EPG_list.EpglistBean> getEpglist(PlayerOverlay overlay) {
        return overlay.epglist;
    }

    public static List<Model_EPG_list.EpglistBean> getEpgCache(PlayerOverlay overlay) {
        return overlay.epgCache;
    }

    public static MyPlayerActivity getPlayerActivity(PlayerOverlay overlay) {
        return overlay.playerActivity;
    }

    public static long getStartTime(PlayerOverlay overlay) {
        return overlay.startTime;
    }

    public static UnevenHorizontalScaleView getEpgScaleView(PlayerOverlay overlay) {
        return overlay.epgScaleView;
    }

    public static long getShiftMillis(PlayerOverlay overlay) {
        return overlay.shiftMillis;
    }

    public static List<String> setSegments(PlayerOverlay overlay, List<String> segments) {
        overlay.segments = segments;
        return segments;
    }

    public static void seekPlayer(PlayerOverlay overlay, long position) {
        overlay.seek(position);
    }

    public static long setStartTime(PlayerOverlay overlay, long startTime) {
        overlay.startTime = startTime;
        return startTime;
    }

    public static long setShiftMillis(PlayerOverlay overlay, long shiftMillis) {
        overlay.shiftMillis = shiftMillis;
        return shiftMillis;
    }

    public static long setEndTime(PlayerOverlay overlay, long endTime) {
        overlay.endTime = endTime;
        return endTime;
    }

    /**
     * Later seeks use the new player; with null, seek only logs.
     */
    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }
}
