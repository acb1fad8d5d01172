/*
 * Plays a list of videos handed over in the launching Intent, full screen with the screen kept on,
 * and adds a control bar, an episode grid and a popup of dates with their content lists. onCreate
 * reads the Intent, binds views, builds the UI handler and the player, fills the episode grid and
 * starts the video at the given index. Every episode change sets currentIndex and currentVideo and
 * then goes through reloadVideo, which clears the seek state and restarts playback. Play state,
 * choice-panel visibility and the delayed buffer indicator are posted as messages to uiHandler,
 * while the control-bar auto-hide runs on mHandler. The static accessors at the end let the separate
 * listener, handler and callback classes read and write this shared state.
 */
package com.jalderen.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ev.player.model.VodVideo;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalderen.model.DateModel;
import com.jalderen.model.ItemModel;
import com.yby.v13.venus.tv.R;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.gson.Gson;
import app.common.log.ErrorLog;
import app.dns.AppConfig;
import app.dns.ServerRequests;
import app.dns.support.HostIpDns;
import app.widget.base.popup.PopupDialog;
import app.playback.adapter.ContentAdapter;
import app.playback.adapter.DateAdapter;
import app.playback.control.ItemsCallback;
import app.playback.util.TimeUtils;
import app.playback.control.CallFactoryAdapter;
import app.playback.control.DateClickListener;
import app.playback.control.DateModelListToken;
import app.playback.control.EpisodeClickListener;
import app.playback.control.ExoPlayerEventListener;
import app.playback.control.ItemModelListToken;
import app.playback.control.PlayerKeyListener;
import app.playback.control.PlayerMessageHandler;
import app.playback.control.PlayerSeekBarListener;
import app.playback.control.ShowItemListRunnable;
import app.playback.control.adapter.VideoAdapter;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewPBMyPlayerActivity extends Activity {

    /**
     * The what codes posted to uiHandler, which is the PlayerMessageHandler built in initHandler.
     * Each sender below pairs one code with its obj payload, so the sender and the handler must
     * agree on both.
     */
    public final int MSG_AUTO_PLAY = 1;
    public final int MSG_CHOICE_VISIBLE = 4;
    public final int MSG_CONTROLS_VISIBLE = 5;
    public final int MSG_BUFFER_VISIBLE = 6;
    public final int MSG_PLAY_STATE = 7;
    public final int MSG_UPDATE_TIME = 8;
    public final int MSG_COMMIT_SEEK = 10;
    /**
     * Current stream address, copied from currentVideo before each start. startPlayback ignores
     * any value that does not begin with "http".
     */
    public String url = null;
    public ExoPlayer player;
    public PlayerView playerView;
    public boolean autoPlay = true;
    public RelativeLayout pauseLayout;
    public RelativeLayout bufferLayout;
    /**
     * Carries the message-based UI updates. mHandler is a plain Handler created in bindViews and
     * only runs hideControlsRunnable.
     */
    public Handler uiHandler;

    public View mContainer;
    public Context mContext;
    public Handler mHandler;
    public LinearLayout controlBar;
    public View contentView;
    public TextView videoNameView;
    public TextView fileNameView;
    public ImageButton choiceButton;
    public LinearLayout choiceLayout;
    /**
     * Mirrors the episode choice panel. setChoiceVisible only posts a message, so callers flip
     * this flag themselves.
     */
    public boolean choiceVisible = false;
    public String programName = "";
    public VideoAdapter videoAdapter;
    public GridView videoGrid;
    public LinearLayout gridListLayout;
    public List<VodVideo> videoList;
    public String date;
    /**
     * Index into videoList. The navigation methods check it against 0 and size - 1 before reading
     * currentVideo.
     */
    public int currentIndex;
    public VodVideo currentVideo;
    public String nowRid;
    /**
     * date and listContent hold JSON text from the Intent and are parsed again each time the popup
     * opens.
     */
    public String listContent;
    /**
     * Seconds per seekBy step. It is multiplied by 1000 because seek-bar progress is compared with
     * player.getDuration() in milliseconds, so 15 becomes 15000.
     */
    public int seekStep = 15;
    public ImageButton previousButton;
    public ImageButton playButton;
    public ImageButton nextButton;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public SeekBar mSeekBar;
    public boolean controlsVisible = false;
    public Runnable hideControlsRunnable;

    public boolean seekOverlayShown = false;
    /**
     * -1 means no pending seek target. showSeekPosition sets it, and reloadVideo resets it for the
     * new episode.
     */
    public int seekPosition = -1;
    public boolean isSwitching;
    public PopupDialog popupDialog;

    public GridView dateGrid;
    public ListView contentList;
    public DateAdapter dateAdapter;
    public ContentAdapter contentAdapter;
    /**
     * Stays -1 until a date is picked. selectedDate joined with nowRid forms the itemCache key.
     */
    public int selectedDateIndex = -1;
    public String selectedDate = null;
    public List<DateModel> dateList;
    public List<ItemModel.Data> itemList = new ArrayList<>();
    /**
     * Maps getItemKey() to a fetched content list, so picking a date a second time skips the
     * network request.
     */
    public HashMap<String, List<ItemModel.Data>> itemCache = new HashMap<String, List<ItemModel.Data>>();
    /**
     * Created at field init with this activity, so both listeners exist before bindPopupViews
     * attaches them.
     */
    public AdapterView.OnItemClickListener dateClickListener = new DateClickListener(this);
    public AdapterView.OnItemClickListener contentClickListener = new EpisodeClickListener(this);

    public final void loadCurrentVideo() {
        // currentVideo is null when readIntent's index was not below the list size; the activity
        // then closes instead of playing.
        if (currentVideo == null) {
            AppConfig.logStep("错误: 视频信息为空");
            finish();
            return;
        }
        url = currentVideo.getUrl();
        // hasResolvedHost becomes the dns flag: hosts listed in AppConfig.hostIps go
        // through HostIpDns, all others through Dns.SYSTEM.
        startPlayback(hasResolvedHost());
    }

    public final void restartPlayback() {
        // Queues a buffer-indicator message carrying false for 500 ms later. The player is stopped
        // before the new source is set, so the old stream does not keep running while the new one
        // is prepared.
        sendBufferVisibleDelayed(false);
        player.stop();
        startPlayback(hasResolvedHost());
    }

    public final void reloadVideo() {
        // Callers must set currentVideo and currentIndex first. Clearing the seek fields and any
        // pending MSG_COMMIT_SEEK keeps a seek started on the previous episode from carrying over.
        if (currentVideo == null) return;
        isSwitching = false;
        seekPosition = -1;
        seekOverlayShown = false;
        uiHandler.removeMessages(MSG_COMMIT_SEEK);
        videoNameView.setText(currentVideo.getName());
        url = currentVideo.getUrl();
        // currentIndex is zero-based, so the log shows it plus one; index 2 logs episode 3.
        AppConfig.logStep("切换到第 " + (currentIndex + 1) + " 集");
        restartPlayback();
    }

    public final void sendBufferVisibleDelayed(boolean show) {
        Message msg = new Message();
        msg.what = MSG_BUFFER_VISIBLE;
        // The boolean is autoboxed into obj, and the handler reads it when the 500 ms delay ends.
        msg.obj = show;
        uiHandler.sendMessageDelayed(msg, 500L);
    }

    /**
     * A new client and data-source factory is built on every call. The source type is picked by
     * the URL suffix, and the source is then set, prepared and played when ready.
     */
    public final void startPlayback(boolean dns) {
        // For a null or non-http URL nothing is set on the player; it keeps whatever state it had
        // and only an error log is written.
        if (url == null || !url.startsWith("http")) {
            ErrorLog.log("check:" + url);
            return;
        }
        AppConfig.logStep("step now play: " + url + ",dns=" + dns);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(dns ? new HostIpDns(true) : Dns.SYSTEM);
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.followRedirects(true);
        builder.followSslRedirects(true);

        OkHttpClient okClient = builder.build();
        CallFactoryAdapter callFactory = new CallFactoryAdapter(this, okClient);
        OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(callFactory);
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
        // The check is an exact suffix match. "a.m3u8" takes the HLS branch, but "a.m3u8?t=1"
        // falls to the progressive branch.
        if (url.endsWith(".m3u8")) {
            HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(mediaItem);
            player.setMediaSource(mediaSource);
        } else {
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            player.setMediaSource(mediaSource);
        }
        player.prepare();
        player.setPlayWhenReady(true);
    }

    // Whether the URL's host has an entry in the configured host map
    public final boolean hasResolvedHost() {
        // Returns false for an empty or non-http URL. Otherwise the result is true only when the
        // host maps to a non-empty string in AppConfig.hostIps.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) return false;
        String host = Uri.parse(url).getHost();
        return !TextUtils.isEmpty((String) AppConfig.hostIps.get(host));
    }

    /**
     * Does the same switch as playNext but leaves the control bar as it is. On the last episode it
     * does nothing.
     */
    public final void moveToNext() {
        if (currentIndex < videoList.size() - 1) {
            currentIndex++;
            currentVideo = videoList.get(currentIndex);
            reloadVideo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The call order matters. initViews shows programName from readIntent, initPlayer needs
        // playerView from initViews, initAdapter needs videoGrid and videoList, and
        // loadCurrentVideo needs the player.
        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_new_playback);
        readIntent(); //获取数据
        initViews(); //初始化界面
        initHandler();
        initPlayer();
        initAdapter(); //初始化适配器
        loadCurrentVideo();
        uiHandler.sendEmptyMessage(MSG_UPDATE_TIME);
    }

    @Override
    public void onDestroy() {
        // The player is released and set to null, and both handlers are emptied, so no queued
        // message or hide runnable runs after teardown.
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        cancelHide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back first closes the choice panel, then the control bar, and finishes the
                    // activity only when neither is showing.
                    if (choiceVisible) {
                        setChoiceVisible(false);
                        choiceVisible = false;
                        return true;
                    }
                    if (controlsVisible) {
                        hideControls();
                        return true;
                    }
                    // After finish the switch breaks, so the result comes from super.onKeyDown.
                    finish();
                    break;

                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    togglePlay();
                    return true;

                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_SETTINGS:
                    showDatePopup(date, listContent);
                    return true;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left and right are consumed only to reveal the controls. Once the controls
                    // are visible the event goes on to super.onKeyDown.
                    if (!controlsVisible) {
                        showControls();
                        scheduleHideControls();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (!controlsVisible) {
                        showControls();
                        scheduleHideControls();
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void playNext() {
        // Does nothing on the last episode. After a switch the control bar is hidden so the new
        // episode starts without the overlay.
        if (currentIndex < videoList.size() - 1) {
            currentIndex++;
            currentVideo = videoList.get(currentIndex);
            reloadVideo();
            hideControls();
        }
    }

    public final void playPrevious() {
        // Does nothing at index 0, the first episode.
        if (currentIndex > 0) {
            currentIndex--;
            currentVideo = videoList.get(currentIndex);
            reloadVideo();
            hideControls();
        }
    }

    public final void scheduleHideControls() {
        // Any earlier timer is cancelled first, so repeated calls keep only one 10-second hide
        // pending.
        cancelHide();
        mHandler.postDelayed(hideControlsRunnable, 10000L);
    }

    public final void cancelHide() {
        mHandler.removeCallbacks(hideControlsRunnable);
    }

    public final void showControls() {
        if (!controlsVisible) {
            controlsVisible = true;
            controlBar.setVisibility(View.VISIBLE);
            videoNameView.setVisibility(View.VISIBLE);
            // The seek bar takes focus so D-pad keys reach PlayerKeyListener. Any pending hide is
            // cancelled, so callers must call scheduleHideControls to get an auto-hide.
            mSeekBar.requestFocus();
            cancelHide();
        }
    }

    public final void toggleChoice() {
        // Both the posted state and the flag use the negation of the same old value, so they stay
        // in step.
        setChoiceVisible(!choiceVisible);
        choiceVisible = !choiceVisible;
    }

    /**
     * Moves only the seek bar and time label, not the playback position. The result is clamped to
     * 0..duration; for example, progress 5000 stepped backward gives -10000, which is clamped to
     * 0.
     */
    public final void seekBy(boolean forward) {
        int direction = forward ? 1 : -1;
        int total = (int) player.getDuration();
        int newPos = mSeekBar.getProgress() + direction * seekStep * 1000;
        if (newPos >= total) newPos = total;
        if (newPos <= 0) newPos = 0;
        mSeekBar.setProgress(newPos);
        currentTimeView.setText(TimeUtils.formatTime(newPos));
    }


    public final void showSeekPosition(int progress) {
        // Records the target, marks the overlay as shown and restarts a single 1.5-second
        // MSG_COMMIT_SEEK timer. The remove call keeps only one such message pending.
        seekPosition = progress;
        seekOverlayShown = true;
        uiHandler.removeMessages(MSG_COMMIT_SEEK);
        uiHandler.sendEmptyMessageDelayed(MSG_COMMIT_SEEK, 1500L);
    }

    public final void hideControls() {
        // Changes visibility only; it leaves any pending hide runnable in place.
        if (controlsVisible) {
            controlsVisible = false;
            controlBar.setVisibility(View.GONE);
            videoNameView.setVisibility(View.GONE);
        }
    }

    public final void initHandler() {
        uiHandler = new PlayerMessageHandler(this);

    }

    public final void initPlayer() {

        // playerView must already be bound by initViews. The event listener receives this activity
        // so it can reach the shared state.
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(new ExoPlayerEventListener(this));
    }

    public void togglePlay() {
        if (player != null) {
            // The icon shows the opposite action. MSG_PLAY_STATE carries true when pausing and
            // false when resuming.
            if (player.isPlaying()) {
                playButton.setBackgroundResource(R.drawable.bg_p_play);
                player.setPlayWhenReady(false);
                sendPlayState(true);
            } else {
                playButton.setBackgroundResource(R.drawable.bg_p_pause);
                player.setPlayWhenReady(true);
                sendPlayState(false);
            }
        }
    }

    public final void sendPlayState(boolean playState) {
        Message msg = new Message();
        msg.obj = playState;
        msg.what = MSG_PLAY_STATE;
        uiHandler.sendMessage(msg);
    }

    /**
     * The parameter shadows the field; this method only posts the message and leaves the field
     * unchanged.
     */
    public final void setChoiceVisible(boolean choiceVisible) {
        Message msg = new Message();
        msg.what = MSG_CHOICE_VISIBLE;
        msg.obj = choiceVisible;
        uiHandler.sendMessage(msg);
    }

    /**
     * Must run before any showControls or scheduleHideControls call, because mHandler and
     * hideControlsRunnable are created here. The seek bar is made focusable so the requestFocus
     * call in showControls can succeed.
     */
    public final void bindViews() {
        controlBar = (LinearLayout) findViewById(R.id.control_bar);
        mSeekBar = (SeekBar) findViewById(R.id.video_progress);
        currentTimeView = (TextView) findViewById(R.id.text_current_time);
        totalTimeView = (TextView) findViewById(R.id.text_total_time);
        previousButton = (ImageButton) findViewById(R.id.foward_previous);
        playButton = (ImageButton) findViewById(R.id.foward_play);
        nextButton = (ImageButton) findViewById(R.id.foward_next);
        previousButton.setOnClickListener(v -> playPrevious());
        playButton.setOnClickListener(v -> togglePlay());
        nextButton.setOnClickListener(v -> playNext());

        mSeekBar.setFocusable(true);
        mSeekBar.setFocusableInTouchMode(true);
        mSeekBar.setOnKeyListener(new PlayerKeyListener(this));
        mSeekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
        hideControlsRunnable = () -> hideControls();
        mHandler = new Handler();
    }

    public final void initViews() {
        bindViews();
        mContainer = findViewById(R.id.osd_container);
        pauseLayout = (RelativeLayout) findViewById(R.id.container_big_pause);
        ImageButton bigPause = (ImageButton) findViewById(R.id.pause_big);
        // Posts a play state of false and then calls togglePlay, which posts its own play state
        // based on isPlaying.
        bigPause.setOnClickListener(v -> {
            sendPlayState(false);
            togglePlay();
        });
        bufferLayout = (RelativeLayout) findViewById(R.id.vod_buffer);
        videoNameView = (TextView) findViewById(R.id.video_name);
        videoNameView.setText(programName);
        fileNameView = (TextView) findViewById(R.id.video_fname);
        choiceButton = (ImageButton) findViewById(R.id.choiceTv);
        choiceButton.setOnClickListener(v -> {
            toggleChoice();
        });
        choiceLayout = (LinearLayout) findViewById(R.id.linear_choicetv);
        choiceLayout.setOnClickListener(v -> toggleChoice());
        gridListLayout = (LinearLayout) findViewById(R.id.gvList_linearLayout);
        videoGrid = (GridView) findViewById(R.id.video_list);
        videoGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the episode already playing is ignored. Any other tap updates the index,
            // hides the panel and reloads.
            if (currentIndex == position) return;
            currentIndex = position;
            currentVideo = videoList.get(currentIndex);
            setChoiceVisible(false);
            choiceVisible = false;
            reloadVideo();
        });
        playerView = (PlayerView) findViewById(R.id.player_view);
    }

    public final void showItemList() {
        // runOnUiThread runs the runnable at once on the main thread and posts it from any other
        // thread, so both the cache path and the fetch path can call this.
        runOnUiThread(new ShowItemListRunnable(this));
    }

    public final void saveItemCache() {
        // Stores the current itemList object under the same key that getItemKey builds.
        itemCache.put(nowRid + selectedDate, itemList);
    }

    public final void fetchItems(int position, String rid) {
        // itemList is replaced with a new empty list before the request, so ItemsCallback fills a
        // fresh list. The date is read from dateList at position.
        itemList = new ArrayList<>();
        String date = dateList.get(position).getDate();
        ServerRequests.fetchRightData(false, new ItemsCallback(this), date, rid);
    }

    public final void selectDate(String rid, int position) {
        // selectedDateIndex is updated before the try block. If dateList.get throws, for example
        // on an out-of-range position, the exception is only printed and the index stays changed.
        selectedDateIndex = position;
        try {
            selectedDate = dateList.get(position).getDate();
            if (itemCache.get(getItemKey()) == null)
                fetchItems(position, rid);
            else {
                itemList = itemCache.get(getItemKey());
                showItemList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getItemKey() {
        return nowRid + selectedDate;
    }

    public final void showDatePopup(String date, String listContent) {
        // The JSON is parsed again on every open. The token classes supply the generic list types
        // for Gson.fromJson.
        contentView = LayoutInflater.from(this).inflate(R.layout.pop_list_pb, null);
        List<DateModel> dateList = new Gson().fromJson(date, new DateModelListToken(this).getType());
        List<ItemModel.Data> itemList = new Gson().fromJson(listContent, new ItemModelListToken(this).getType());
        bindPopupViews(contentView, dateList, itemList);
        PopupDialog.Builder builder = new PopupDialog.Builder(this);
        builder.setView(contentView);
        builder.setOutsideTouchable(true);
        builder.setBackgroundAlpha(0.5f);
        builder.setFocusable(true);
        // The popup is a fixed 1000 by 700, centered on mContainer. It is kept in popupDialog so
        // other classes can reach it through getPopupDialog.
        builder.setSize(1000, 700);
        PopupDialog popupDialog = builder.create();
        popupDialog.showAtLocation(mContainer, Gravity.CENTER, 0, 0);
        this.popupDialog = popupDialog;
    }

    public final void bindPopupViews(View view, List<DateModel> dateList, List<ItemModel.Data> itemList) {
        if (null != view) {
            dateGrid = (GridView) view.findViewById(R.id.main_date);
            dateGrid.setOnItemClickListener(dateClickListener);
            // Replaces the field with the newly parsed list, which selectDate and fetchItems then
            // index into.
            this.dateList = dateList;
            if (this.dateList != null && this.dateList.size() > 0 && this.dateList != null && this.dateList.size() > 0) {
                // One column per date keeps all dates on a single row; seven dates give seven
                // columns.
                dateGrid.setNumColumns(this.dateList.size());
                dateAdapter = new DateAdapter(this, dateList);
                dateGrid.setAdapter(dateAdapter);
            }
            contentList = (ListView) view.findViewById(R.id.main_list_content);
            contentList.setOnItemClickListener(contentClickListener);
            if (itemList != null && itemList.size() > 0) {
                // Highlights selectedDateIndex, which is -1 until a date has been picked; with no
                // dates there is no date adapter to mark.
                if (dateAdapter != null)
                    dateAdapter.setSelectedPosition(selectedDateIndex);
                contentAdapter = new ContentAdapter(this, itemList);
                contentList.setAdapter(contentAdapter);
            }
        }
    }

    public final void readIntent() {
        Intent intent = getIntent();
        // Reads the extras "videolist", "programName", "index" (default 0), "now_rid", "mDate" and
        // "listContent".
        videoList = (List<VodVideo>) intent.getSerializableExtra("videolist");
        programName = intent.getStringExtra("programName");
        currentIndex = intent.getIntExtra("index", 0);
        nowRid = intent.getStringExtra("now_rid");
        date = intent.getStringExtra("mDate");
        listContent = intent.getStringExtra("listContent");
        // When index is at or past the list size, currentVideo stays null and loadCurrentVideo
        // closes the activity.
        if (currentIndex < videoList.size()) {
            currentVideo = videoList.get(currentIndex);
        }
    }

    public final void initAdapter() {
        // The adapter is given the application context rather than this activity.
        videoAdapter = new VideoAdapter(getApplicationContext(), videoList);
        videoGrid.setAdapter(videoAdapter);
    }

    // Static accessors used by the listener and handler classes
    public static int getSeekPosition(NewPBMyPlayerActivity activity) {
        return activity.seekPosition;
    }

    public static boolean getSwitching(NewPBMyPlayerActivity activity) {
        return activity.isSwitching;
    }

    public static ExoPlayer getPlayer(NewPBMyPlayerActivity activity) {
        return activity.player;
    }

    public static TextView getTotalTimeView(NewPBMyPlayerActivity activity) {
        return activity.totalTimeView;
    }

    public static String getNowRid(NewPBMyPlayerActivity activity) {
        return activity.nowRid;
    }

    public static List getItemList(NewPBMyPlayerActivity activity) {
        return activity.itemList;
    }

    public static void callSaveItemCache(NewPBMyPlayerActivity activity) {
        activity.saveItemCache();
    }

    public static void callShowItemList(NewPBMyPlayerActivity activity) {
        activity.showItemList();
    }

    public static int getSelectedDateIndex(NewPBMyPlayerActivity activity) {
        return activity.selectedDateIndex;
    }

    public static DateAdapter getDateAdapter(NewPBMyPlayerActivity activity) {
        return activity.dateAdapter;
    }

    public static ContentAdapter getContentAdapter(NewPBMyPlayerActivity activity) {
        return activity.contentAdapter;
    }

    public static ListView getContentList(NewPBMyPlayerActivity activity) {
        return activity.contentList;
    }

    public static int getCurrentIndex(NewPBMyPlayerActivity activity) {
        return activity.currentIndex;
    }

    public static List getVideoList(NewPBMyPlayerActivity activity) {
        return activity.videoList;
    }

    public static void callReloadVideo(NewPBMyPlayerActivity activity) {
        activity.reloadVideo();
    }

    public static PopupDialog getPopupDialog(NewPBMyPlayerActivity activity) {
        return activity.popupDialog;
    }

    public static RelativeLayout getBufferLayout(NewPBMyPlayerActivity activity) {
        return activity.bufferLayout;
    }

    public static void callShowControls(NewPBMyPlayerActivity activity) {
        activity.showControls();
    }

    public static void callScheduleHideControls(NewPBMyPlayerActivity activity) {
        activity.scheduleHideControls();
    }

    public static SeekBar getSeekBar(NewPBMyPlayerActivity activity) {
        return activity.mSeekBar;
    }

    public static void callHideControls(NewPBMyPlayerActivity activity) {
        activity.hideControls();
    }

    public static RelativeLayout getPauseLayout(NewPBMyPlayerActivity activity) {
        return activity.pauseLayout;
    }

    public static LinearLayout getGridListLayout(NewPBMyPlayerActivity activity) {
        return activity.gridListLayout;
    }

    public static TextView getCurrentTimeView(NewPBMyPlayerActivity activity) {
        return activity.currentTimeView;
    }

    public static Handler getUiHandler(NewPBMyPlayerActivity activity) {
        return activity.uiHandler;
    }

    public static boolean getSeekOverlayShown(NewPBMyPlayerActivity activity) {
        return activity.seekOverlayShown;
    }

    public static void callMoveToNext(NewPBMyPlayerActivity activity) {
        activity.moveToNext();
    }

    public static String getUrl(NewPBMyPlayerActivity activity) {
        return activity.url;
    }

    public static void callSeekBy(NewPBMyPlayerActivity activity, boolean forward) {
        activity.seekBy(forward);
    }

    public static void callSendBufferVisibleDelayed(NewPBMyPlayerActivity activity, boolean show) {
        activity.sendBufferVisibleDelayed(show);
    }

    public static void callSetChoiceVisible(NewPBMyPlayerActivity activity, boolean visible) {
        activity.setChoiceVisible(visible);
    }

    /**
     * The setters return the value they store, so callers can use them inside expressions.
     */
    public static boolean setSeekOverlayShown(NewPBMyPlayerActivity activity, boolean shown) {
        activity.seekOverlayShown = shown;
        return shown;
    }

    public static boolean setSwitching(NewPBMyPlayerActivity activity, boolean switching) {
        activity.isSwitching = switching;
        return switching;
    }

    public static void callStartPlayback(NewPBMyPlayerActivity activity, boolean dns) {
        activity.startPlayback(dns);
    }

    public static void callShowSeekPosition(NewPBMyPlayerActivity activity, int progress) {
        activity.showSeekPosition(progress);
    }

    /**
     * Sets only the index. To switch episode, a caller must also call setCurrentVideo and
     * callReloadVideo.
     */
    public static int setCurrentIndex(NewPBMyPlayerActivity activity, int currentIndex) {
        activity.currentIndex = currentIndex;
        return currentIndex;
    }

    public static int setSeekPosition(NewPBMyPlayerActivity activity, int position) {
        activity.seekPosition = position;
        return position;
    }

    public static void callSelectDate(NewPBMyPlayerActivity activity, String rid, int position) {
        activity.selectDate(rid, position);
    }

    public static List setItemList(NewPBMyPlayerActivity activity, List list) {
        // Replaces the reference. saveItemCache then caches this same list object under the
        // current key.
        activity.itemList = list;
        return list;
    }

    public static ContentAdapter setContentAdapter(NewPBMyPlayerActivity activity, ContentAdapter adapter) {
        activity.contentAdapter = adapter;
        return adapter;
    }

    public static VodVideo setCurrentVideo(NewPBMyPlayerActivity activity, VodVideo video) {
        activity.currentVideo = video;
        return video;
    }
}
