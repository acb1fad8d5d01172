/*
 * Full-screen live TV player: it turns the app-wide category and program lists into per-category
 * channel lists, plays the chosen channel on a main ExoPlayer, and lets the remote zap, type
 * channel numbers, browse category, channel, date and EPG columns, start time-shift and run a
 * small picture-in-picture player. URLs starting with tvbus go to the shared tvCore engine, whose
 * EventBus events return through onEvent and handleLiveStreamEvent before preparePlayer plays the
 * resolved stream; http URLs go straight to preparePlayer. Channel data is built by initFromIntent
 * and buildChannelData, after which uiHandler message 1 builds the lists, attaches listeners and
 * starts playback. Four weakly referenced handlers carry delayed and cross-thread work keyed by
 * message numbers, and the static accessors at the end expose the shared fields to the listener
 * classes. The playing position is saved to preferences by close and read back by
 * restoreSharedData on the next start.
 */
package com.live.palyer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.veldavia.http.model.EncryptUrlModel;
import com.veldavia.http.model.HomeDataBean;
import com.live.palyer.broadcast.HomeWatcherReceiver;
import com.live.palyer.model.AdMode;
import com.live.palyer.model.EpgBean;
import com.live.palyer.model.EpgDateBean;
import com.live.palyer.model.EpgModel;
import com.live.palyer.model.Model_Classify;
import com.live.palyer.model.Model_LiveProgram;
import com.live.palyer.view.GGTextView;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.tvbus.engine.TVCore;
import com.yby.v13.venus.tv.R;

import app.cache.store.kv.CacheStore;
import app.util.StringUtils;
import app.media.track.AudioTrackInfo;
import app.dns.AppConfig;
import app.dns.NetApi;
import app.dns.RequestUtils;
import app.dns.ServerRequests;
import app.player.listener.AdResponseCallback;
import app.player.listener.AudioListAdapter;
import app.player.listener.CategoryClickListener;
import app.player.listener.CategoryListFocusListener;
import app.player.listener.DateSelectListener;
import app.player.listener.CategorySelectListener;
import app.player.listener.ControlsAnimator;
import app.player.listener.DateListCallback;
import app.player.listener.EpgItemClickListener;
import app.player.listener.EpgModelTypeToken;
import app.player.listener.EpgResponseCallback;
import app.player.listener.DateListFocusListener;
import app.player.listener.FocusSwitchKeyListener;
import app.player.listener.GridFocusUpLinker;
import app.player.listener.HideViewTask;
import app.player.listener.ActivityWeakRunnable;
import app.player.listener.EpgItemSelectListener;
import app.player.listener.ListFocusUpLinker;
import app.player.listener.PlaybackCommandReceiver;
import app.player.listener.PipPlayerListener;
import app.player.listener.PlayerEventListener;
import app.player.listener.PlayerOverlay;
import app.player.listener.PlayerTouchListener;
import app.player.listener.ProgramFocusListener;
import app.player.listener.ProgramItemClickListener;
import app.player.listener.ProgramLongClickListener;
import app.player.listener.ProgramSelectListener;
import app.player.listener.SetTextRunnable;
import app.player.listener.ShowControlsRunnable;
import app.player.listener.ShowViewRunnable;
import app.player.listener.SurfaceCallback;
import app.player.listener.TabKeyListener;
import app.player.listener.ViewRegistry;
import app.player.adapter.AudioTrackAdapter;
import app.player.adapter.CategoryAdapter;
import app.player.adapter.DateAdapter;
import app.player.adapter.EpgAdapter;
import app.player.core.adapter.ProgramAdapter;
import app.player.core.util.DbHelper;
import app.player.core.util.DeviceInfo;
import app.player.core.util.PlayerSettings;
import app.player.listener.prefs.PreferenceStore;
import app.dns.util.PrefsUtils;
import app.player.core.util.ScreenAdapter;
import app.concurrent.TaskExecutor;
import app.common.log.ErrorLog;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.gson.Gson;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Player;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.bus.model.TVBusEvent;

/**
 * 播放界面
 */
public class MyPlayerActivity extends Activity implements AudioTrackAdapter.OnTrackClickListener {

    /**
     * Static, so it outlives this instance; playCurrentChannel and reloadCurrentChannel set it
     * from the playing channel, and mHandler message 105 overwrites it with the id of the channel
     * only highlighted in the right list.
     */
    public static String currentChannelId;// 当前频道id

    /**
     * Static flag read by MainHandler's buffering retry (message 109), which makes no retry while
     * it is true; startTimeshift sets it, and resetPlaybackState and exitTimeshift clear it.
     */
    public static boolean isTimeshifting; // 时移播放

    /**
     * When non-empty, playCurrentChannel looks this id up in programs first; an id that is not
     * found leaves currentChannel null, so the category-1 fallback applies.
     */
    public static String pendingChannelId = "";

    public View channelStateView;

    public TextView channelOrderView;

    public TextView titleView;

    public TextView channelNameView;

    /**
     * Built by buildChannelData; the first program seen for each id is kept, so a later duplicate
     * of an id never replaces it.
     */
    public Map<String, Model_LiveProgram> programById;

    /**
     * Stream URL that preparePlayer hands to buildMediaSource; dispatchPlayUrl sets it for http
     * URLs and handleLiveStreamEvent sets it when the tvCore engine reports onPrepared.
     */
    public String playUrl;

    /**
     * Time-shift URL of the playing or highlighted channel; playCurrentChannel, startTimeshift and
     * mHandler message 105 each set it.
     */
    public String timeshiftUrl;

    /**
     * Created in initPlayer and used by buildMediaSource, so the main player must be initialised
     * before a media source is built; preparePlayer covers this by calling initPlayer when player
     * is null.
     */
    public DataSource.Factory dataSourceFactory;

    /**
     * Control bar registered in osdManager; its visibility gates several paths in onKeyDown, and
     * its elapsedTime is zeroed on each channel change and in resetPlaybackState.
     */
    public PlayerOverlay osdController;

    /**
     * Suffix appended to a program's EPG URL to form pipUrl; computed from the package name on the
     * first MENU press and reused afterwards.
     */
    public String appKey;

    public ViewRegistry osdManager;

    public GGTextView adTextView;

    public FrameLayout tipLayout;

    /**
     * Read from the firstRun preference in findViews; the first time showChannelInfo shows a
     * banner it sets this to true, persists it and shows the tip layout in place of the banner.
     */
    public boolean isFirstRun;

    public ControlsAnimator adHelper;

    public AiMsgReceiver aiReceiver;

    public FrameLayout rightLoadingLayout;

    public TextView rightNameView;

    public TextView nowPlayingView;

    public TextView rightTimeView;

    /**
     * Main player; created by initPlayer, rebuilt on demand by preparePlayer and retryPlay when
     * null, and set back to null by releasePlayer.
     */
    public ExoPlayer player;

    public PlayerView playerView;

    public ImageView directRightIcon;

    public LinearLayout dataLayout;

    public ListView dataListView;

    public DbHelper dbHelper;

    /**
     * Adapter of dataListView, the date column, backed by epgDates.
     */
    public DateAdapter dataAdapter;

    /**
     * Position in epgDates of the day whose EPG is listed; loadEpg and loadEpgCache read it,
     * mHandler message 102 sets it, and setSideVisibility(GONE) resets it to todayEpgIndex.
     */
    public int epgIndex;

    /**
     * Position of today in epgDates, set through setTodayEpgIndex; loadEpgCache compares epgIndex
     * with it to tell past, current and later days apart.
     */
    public int todayEpgIndex;

    public RelativeLayout mainLayout;

    public LinearLayout epgLayout;

    public LinearLayout listLayout;

    public TextView epgTimeView;

    public ListView leftListView;

    public ImageView iv_play_pause;

    public ImageView iv_timeshift;

    public ListView rightListView;

    public TextView epgNameView;

    public CategoryAdapter leftAdapter;

    public TextView epgDescView;

    public ProgramAdapter rightAdapter;

    public ListView epgListView;

    public Context mContext;

    /**
     * Channel ids from the intent's ids extra; in buildChannelData, when this list is non-empty,
     * stored favourites whose id it lacks are deleted from the database.
     */
    public ArrayList<String> mIds;

    public EpgAdapter epgAdapter;

    /**
     * Audio-track and PIP popup built by showTrackPopup; onTrackSelected acts only while it is
     * showing, and handleAction dismisses it before opening or closing PIP.
     */
    public PopupWindow popupWindow;

    public TextView tempView;

    /**
     * Source URL the live channel is playing from; playNextUrl searches the channel's playUrls for
     * it to find the following source.
     */
    public String currentUrl;

    /**
     * Position in the playing channel's playUrls used by getPlayUrl(true); playNextUrl advances it
     * and resets it to 0 when there is no next source.
     */
    public int urlIndex;

    public LinearLayout loadAnimLayout;

    /**
     * PIP stream URL built on MENU from the highlighted program's EPG URL plus appKey; isPipUrl
     * and startPipPlay accept it only when it starts with http, which also covers https.
     */
    public String pipUrl;

    /**
     * Selector of the main player; selectTrack reaches the same object again through
     * player.getTrackSelector().
     */
    public DefaultTrackSelector trackSelector;

    public ImageView loadImage;

    public ExoPlayer pipPlayer;

    public ImageView errorIcon;

    /**
     * Selector carrying the low-resolution limits set in initPipPlayer; releasePip clears it so
     * the next PIP player gets a fresh one.
     */
    public DefaultTrackSelector pipTrackSelector;

    public TextView bufferPromptView;

    /**
     * Frame animation taken from loadImage by setLoadingImage; setLoadingVisible starts and stops
     * it, so setLoadingImage must run first, which findViews does during onCreate.
     */
    public AnimationDrawable loadAnimation;

    public SurfaceView pipSurfaceView;

    public TextView nameView;

    public FrameLayout pipLayout;

    public TextView numberView;

    public TextView pipLoadingView;

    public TextView noChannelView;

    /**
     * App-wide category list taken in initFromIntent; its positions give the titles in setupLists
     * and ProgramListHandler.
     */
    public List<Model_Classify> classifies = null;

    /**
     * A copy of the app-wide program list; buildChannelData appends favourite copies to it, so the
     * same id can appear more than once.
     */
    public List<Model_LiveProgram> programs = null;

    /**
     * Channel lists keyed by classify id: key 0 holds the favourites and each category in
     * classifies gets its own list, with every program's index set to its position in that list.
     */
    @SuppressLint("UseSparseArrays")
    public Map<Integer, List<Model_LiveProgram>> programsByClassify = new HashMap<>();

    /**
     * Category 1's list, assigned at the end of buildChannelData; setupLists uses its size as the
     * channel count in the title.
     */
    public List<Model_LiveProgram> groupOnePrograms = null;// 默认加载第一个数据的

    /**
     * Restored from the channel_classifyid preference, then rewritten by buildChannelData; it
     * serves both as a position in classifies and as a key into programsByClassify.
     */
    public int classifyPos = 0;

    /**
     * Channel position inside the chosen category, restored from the channel_index preference and
     * then set by buildChannelData.
     */
    public int channelPos = 0;

    /**
     * Channel being played; zapping, digit entry and the broadcast receiver replace it before
     * reloading, and most play paths return early while it is null.
     */
    public Model_LiveProgram currentChannel = null;

    /**
     * Backing list of the right column, refilled in place by selectCurrentInList and
     * ProgramListHandler; mHandler message 105, MENU and loadEpg index it with programPos.
     */
    public List<Model_LiveProgram> rightPrograms = new ArrayList<>();

    /**
     * Category highlighted in the left column, exposed to listeners through getClassifyPos and
     * setClassifyPos; ProgramListHandler lists its channels.
     */
    public int selectedClassifyPos = 0;

    /**
     * Position of the highlighted program in rightPrograms, set by mHandler message 105 and
     * setProgramPos.
     */
    public int programPos = 0;

    /**
     * Classify id of the playing channel; close saves the position in a different form when it is
     * 0, the favourites category.
     */
    public int currentClassifyId = 0;

    /**
     * Title text and channel count that setTitleText renders as title(position/total); setupLists,
     * ProgramListHandler and message 105 keep them current.
     */
    public String mTitle = "";

    public int channelCount = 0;

    /**
     * Favourites listed in category 0; buildChannelData fills it from the database and then
     * replaces it with the key-0 list, and InitHandler message 0 reloads it from the database.
     */
    public List<Model_LiveProgram> favoriteChannels = new ArrayList<>();

    /**
     * 获取直播流地址及url切换
     */
    public TVCore tvCore = null;

    /**
     * Classify id requested through the intent's classify extra; initFromIntent overwrites this
     * default with the extra, whose own default is 0.
     */
    public int initialClassify = 1;

    /**
     * Channel requested through the intent's channelIndex extra: a position inside the category,
     * or a channel id when the intent's fromWorld flag is set; 0 means no request.
     */
    public int initialChannelIndex = 0;

    /**
     * Audio tracks shown by setupAudioMenu; onTrackSelected uses one position in both audioTracks
     * and trackList, so the two lists must stay in the same order.
     */
    public ArrayList<AudioTrackInfo> audioTracks = new ArrayList<>();

    public List<String> trackNames = new ArrayList<>();

    public List<Format> trackList = new ArrayList<>();

    /**
     * Backing list of DateAdapter; epgIndex and todayEpgIndex are positions in it, and an empty
     * list makes RIGHT on the program column request the dates first.
     */
    public ArrayList<EpgDateBean.DataBean.DatelistBean> epgDates = new ArrayList<>();

    /**
     * EPG rows of the selected day, backing EpgAdapter; loadEpgCache appends to it, so message 102
     * clears it before each new load.
     */
    public ArrayList<EpgBean> epgItems = new ArrayList<>();

    /**
     * Buffering retries made by mHandler message 109; no retry runs once it passes 3, and it only
     * drops through setRetryCount.
     */
    public int retryCount = 0;

    /**
     * Set by initPipPlayer so repeated opens are ignored; it stays true until releasePip, onPause
     * or setPipOpening clears it.
     */
    public boolean pipOpening = false;

    /**
     * PIP retry counter exposed through getPipRetry, setPipRetry and incrementPipRetry; releasePip
     * zeroes it.
     */
    public int pipRetry = 0;

    /**
     * PIP layout size taken on the first zoomPip call; later zooms scale from these values, so
     * each size is base times factor and does not compound.
     */
    public int pipBaseWidth = 0;

    public int pipBaseHeight = 0;

    /**
     * Current PIP zoom factor, held between minPipScale and maxPipScale by zoomPip.
     */
    public float pipScale = 1.0F;

    /**
     * +1 while the PIP grows and -1 while it shrinks; zoomPip flips it at each bound.
     */
    public int pipScaleStep = 1;

    public final float scaleStepSize = 0.1F;

    public final float maxPipScale = 1.5F;

    public final float minPipScale = 1.0F;

    /**
     * One shared instance, removed before it is added in initPipPlayer so the holder never
     * registers it twice, and removed again by releasePip.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    /**
     * Each handler is a static nested class holding the activity through a WeakReference and
     * returns when it is gone, so a queued message does not keep a destroyed activity reachable.
     * mHandler covers EPG, zapping, PIP retry, buffering retry, temperature and history messages.
     */
    public Handler mHandler = new MainHandler(this);

    /**
     * delayHandler: message 0 reloads favourites, message 666 hides the right loading layout, and
     * it also runs the view runnables posted with a delay.
     */
    public Handler delayHandler = new InitHandler(this);

    public HomeWatcherReceiver homeWatcher = null;

    /**
     * Registered for the player broadcast action in registerReceivers and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver playerReceiver = new PlaybackCommandReceiver(this);

    /**
     * uiHandler: message 1 finishes start-up, 22 selects the first category, 51 shows ad text, 200
     * hides the lists, 300 clears the no-channel notice, 301 tunes by typed number and 400 hides
     * the channel banner.
     */
    public Handler uiHandler = new UiHandler(this);

    public AdapterView.OnItemLongClickListener rightLongClickListener = new ProgramLongClickListener(this);

    public View.OnFocusChangeListener rightFocusListener = new ProgramFocusListener(this);

    public AdapterView.OnItemClickListener rightClickListener = new ProgramItemClickListener(this);

    public AdapterView.OnItemClickListener leftClickListener = new CategoryClickListener(this);

    /**
     * Any message sent to programHandler refreshes the right column for selectedClassifyPos.
     */
    public Handler programHandler = new ProgramListHandler(this);

    public AdapterView.OnItemSelectedListener leftSelectedListener = new CategorySelectListener(this);

    public Model_LiveProgram pendingProgram = null;

    public AdapterView.OnItemSelectedListener rightSelectedListener = new ProgramSelectListener(this);

    public Player.Listener playerEventListener = new PlayerEventListener(this);

    public View.OnTouchListener touchListener = new PlayerTouchListener(this);

    /**
     * 上下焦点切换
     */
    public int focusTab = 0;

    /**
     * Replays a key on the UI thread, so callers on other threads such as receivers can use it; up
     * and down zap, back follows onBackPressed, and any other key is ignored.
     */
    public final void dispatchKey(int keyCode) {
        AppConfig.logStep("---==key" + keyCode);
        runOnUiThread(() -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    switchChannel(true);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    switchChannel(false);
                    break;
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 根据行为执行分派：0 打开画中画，1 关闭画中画，2 缩放画中画
     */
    public final void handleAction(int action) {
        // Opening and closing both dismiss the track popup first; closing also releases the PIP
        // player before hiding its layout, and zooming leaves the popup as it is.
        switch (action) {
            case 0:
                if ((popupWindow != null) && (popupWindow.isShowing()))
                    popupWindow.dismiss();
                initPipPlayer();
                break;
            case 1:
                if ((popupWindow != null) && (popupWindow.isShowing()))
                    popupWindow.dismiss();
                releasePip();
                setPipVisible(false);
                break;
            case 2:
                zoomPip();
                break;
            default:
                break;
        }
    }

    /**
     * Must run before setLoadingVisible, because loadAnimation is assigned only here; the cast
     * expects the resource to be an animation-list drawable.
     */
    public final void setLoadingImage(int id) {
        loadImage.setImageResource(id);
        loadAnimation = (AnimationDrawable) loadImage.getDrawable();
        loadAnimation.start();
    }

    /**
     * Shows or hides the date and EPG columns with their divider lines as one unit, showing the
     * right-arrow icon only while they are hidden; hiding also returns epgIndex to today.
     */
    public final void setSideVisibility(int visibility) {
        findViewById(R.id.v_left_line).setVisibility(visibility);
        findViewById(R.id.v_right_line).setVisibility(visibility);
        directRightIcon.setVisibility((visibility == View.VISIBLE) ? View.GONE : View.VISIBLE);
        dataLayout.setVisibility(visibility);
        epgLayout.setVisibility(visibility);
        if (visibility == View.GONE)
            epgIndex = todayEpgIndex;
    }

    /**
     * Fills the EPG header from the row at position; an out-of-range position throws inside the
     * try and leaves the header as it was.
     */
    public final void showEpg(int position) {
        try {
            EpgBean epgBean = epgItems.get(position);
            epgTimeView.setText(epgBean.getStartTime() + "-" + epgBean.getEndTime());
            epgNameView.setText(epgBean.getName());
            epgDescView.setText(epgBean.getDesc());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether to leave time-shift: confirming hides the pause icon and calls exitTimeshift,
     * which reloads the live stream; cancelling only dismisses.
     */
    public void showExitPopup() {
        View contentView = View.inflate(this, R.layout.timeshift_exit_pop, null);

        // -2 is WRAP_CONTENT for both width and height.
        PopupWindow exitPopup = new PopupWindow(contentView, -2, -2);
        TextView exitButton = (TextView) contentView.findViewById(R.id.tv_exit);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);

        exitButton.setOnClickListener(view -> {
            if ((exitPopup != null) && (exitPopup.isShowing())) {
                if (iv_play_pause.getVisibility() == View.VISIBLE)
                    iv_play_pause.setVisibility(View.GONE);
                exitTimeshift();
                exitPopup.dismiss();
            }
        });

        cancelButton.setOnClickListener(view -> {
            if ((exitPopup != null) && (exitPopup.isShowing())) {
                exitPopup.dismiss();
            }
        });

        exitButton.setBackgroundResource(R.drawable.track_btn_selector);
        cancelButton.setBackgroundResource(R.drawable.track_btn_selector);

        exitPopup.setTouchable(true);
        // Focusable, so remote keys reach the popup's two buttons while it is open.
        exitPopup.setFocusable(true);
        exitPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        exitPopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
    }

    @SuppressLint("UseSparseArrays")
    public final void playCurrentChannel() {
        // A pending id takes priority over the channel chosen by buildChannelData.
        if (!StringUtils.isEmpty(pendingChannelId)) {
            currentChannel = findProgramById(pendingChannelId);
        }
        // Category 1's first channel is the fallback; a missing or empty category 1 throws here
        // and the method returns without playing.
        try {
            if (currentChannel == null) {
                currentChannel = programsByClassify.get(1).get(0);
            }
            if (currentChannel == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        currentChannelId = currentChannel.getId();
        currentClassifyId = currentChannel.getClassifyId();
        timeshiftUrl = currentChannel.getTimeshifturl();
        // State is reset before playing so the old channel's track lists, track choice and
        // time-shift flag do not carry over.
        resetPlaybackState();
        // The first play uses the channel's stored url, not getPlayUrl, so it does not depend on
        // urlIndex.
        String channelUrl = currentChannel.getUrl();
        playChannel(channelUrl);
        recordHistory();
    }

    /**
     * 切换源播放
     */
    @SuppressLint("UseSparseArrays")
    public final void reloadCurrentChannel() {
        // Resets state, keeps or falls back to a channel, then plays the source chosen by urlIndex
        // through getPlayUrl(true); switchChannel, exitTimeshift, digit entry and the broadcast
        // receiver all end up here.
        resetPlaybackState();
        try {
            if (currentChannel == null) {
                currentChannel = programsByClassify.get(1).get(0);
            }
            if (currentChannel == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        currentChannelId = currentChannel.getId();
        currentClassifyId = currentChannel.getClassifyId();
        String channelUrl = getPlayUrl(true);
        AppConfig.logStep("step:switch " + urlIndex + "," + currentUrl);
        playChannel(channelUrl);
        recordHistory();
    }

    /**
     * Gives the PIP player the SurfaceView's surface and starts it; it does nothing without a PIP
     * player or while the surface is not yet valid.
     */
    public final void attachPipSurface() {
        if (pipPlayer == null) {
            return;
        }
        Surface surface = pipSurfaceView.getHolder().getSurface();
        AppConfig.logStep("step:pip surfaceCreated surface=" + surface);
        if (surface != null && surface.isValid()) {
            pipPlayer.setVideoSurface(surface);
            startPipPlay();
        }
    }

    /**
     * Data source for the PIP player only: the same 8 s timeouts and redirect rule as initPlayer's
     * factory, plus fixed request properties sent with every request. buildPipMediaSource builds a
     * new one on each call.
     */
    public final DataSource.Factory buildDataSourceFactory() {
        HashMap<String, String> customHeaders = new HashMap<>();
        customHeaders.put("ss", "7");
        customHeaders.put("utc", "1715834084328");
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent("com.yby.vod.v6.chaoneng/20240516 (Linux;Android Android12.0OS) ExoPlayerLib/2.14.2");
        httpDataSourceFactory.setConnectTimeoutMs(8000);
        httpDataSourceFactory.setReadTimeoutMs(8000);
        // Cross-protocol redirects let an http URL redirect to https and the reverse.
        httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
        httpDataSourceFactory.setDefaultRequestProperties(customHeaders);
        return httpDataSourceFactory;
    }

    public final void loadChannelData() {
        // Only requests the ad data through ServerRequests.fetchAd; the AdResponseCallback is
        // bound to this activity.
        ServerRequests.fetchAd(new AdResponseCallback(this));
    }

    /**
     * Stores at most the newest 8 history entries as JSON under history_data; with 11 entries,
     * subList(3, 11) keeps entries 3 to 10. Failures are swallowed.
     */
    public final void saveHistory() {
        try {
            if (MyApplication.historyList.size() > 8) {
                PrefsUtils.put(this, "history_data", new Gson().toJson(
                        MyApplication.historyList.subList(MyApplication.historyList.size() - 8, MyApplication.historyList.size())));
            } else {
                PrefsUtils.put(this, "history_data", new Gson().toJson(MyApplication.historyList));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Reads back what close saved; a missing or empty value keeps the field's current value, and a
     * non-numeric one throws into the catch, keeping any value already parsed.
     */
    public final void restoreSharedData() {
        try {
            String classifyData = new PreferenceStore(mContext).getString("channel_classifyid");
            if (classifyData != null && !"".equals(classifyData)) {
                classifyPos = Integer.parseInt(classifyData);
            }
            String channelData = new PreferenceStore(mContext).getString("channel_index");
            if (channelData != null && !"".equals(channelData)) {
                channelPos = Integer.parseInt(channelData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("fetchSharedData....exec.");
        }
    }

    public final void loadEpgDates() {
        // DateListCallback receives the EPG date list for this activity.
        NetApi.fetchEpgDate(AppConfig.live_epg_date, new DateListCallback(this));
    }

    /**
     * 是否多音轨
     */
    public final boolean isMultiTrack() {
        // An ismultitrack value of 1 marks the channel; with no channel the audio tab stays
        // hidden.
        return (currentChannel != null) && (currentChannel.getIsmultitrack() == 1);
    }

    /**
     * 画中画地址是否可播
     */
    public final boolean isPipUrl() {
        // Only an http prefix counts, so showTrackPopup hides the PIP tab for any other URL.
        return (pipUrl != null) && pipUrl.startsWith("http");
    }

    /**
     * 初始化左右列表数据
     */
    public final void setupLists() {
        // 1. 左列表
        int targetClassify;
        // Example: classifyPos 0 with initialClassify 5 highlights category 1, while classifyPos 3
        // highlights 3 whatever initialClassify is.
        if ((this.classifyPos == 0) && (this.initialClassify != 0)) {
            targetClassify = 1;
        } else {
            targetClassify = this.classifyPos;
        }
        leftAdapter = new CategoryAdapter(this, classifies, targetClassify);
        leftListView.setAdapter(leftAdapter);

        // 2. 右列表
        this.rightPrograms.addAll(this.programsByClassify.get(0));
        // The right column starts from the key-0 list added just above; currentChannel must be
        // non-null here, since getOrder runs outside the try.
        this.rightAdapter = new ProgramAdapter(this, this.rightPrograms, this.currentChannel.getOrder(), this.favoriteChannels);
        rightListView.setAdapter(this.rightAdapter);
        try {
            // The adapter receives channelPos and classifyPos; the title then uses the first
            // category's name and category 1's size, with position 0.
            this.rightAdapter.select(this.channelPos, this.classifyPos);

            if (classifies != null) {
                mTitle = classifies.get(0).getClassify();
            }
            if (groupOnePrograms != null) {
                channelCount = groupOnePrograms.size();
            }
            setTitleText(mTitle, channelCount, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void buildChannelData() {
        // Expects non-empty programs and classifies, which initFromIntent checks before calling.
        this.programById = new HashMap<>();
        // fromWorld makes initialChannelIndex a channel id instead of a position.
        boolean gotoAiOrWorld = getIntent().getBooleanExtra("fromWorld", false);
        int targetClassifyId = -1;

        // 1. 构建 id -> program
        for (int i = 0; i < programs.size(); i++) {
            // Duplicate ids are found here; for a duplicate whose id equals the requested id, its
            // classify id is kept as the category searched in step 5.
            if (this.programById.get(programs.get(i).getId()) == null) {
                this.programById.put(programs.get(i).getId(), programs.get(i));
            } else if (gotoAiOrWorld && String.valueOf(this.initialChannelIndex).equals(programs.get(i).getId())) {
                targetClassifyId = programs.get(i).getClassifyId();
                AppConfig.logStep("step:保存频道所在栏目索引");
            }
        }

        // 2. 合并 dbHelper 中的收藏
        List<Model_LiveProgram> dbFavorites = this.dbHelper.getFavorites();
        // Each stored favourite still present is saved again and appended to programs as a copy of
        // the known program, with 0 as its first constructor argument.
        if ((dbFavorites != null) && (dbFavorites.size() > 0)) {
            for (Model_LiveProgram fav : dbFavorites) {
                Model_LiveProgram existing = this.programById.get(fav.getId());
                if (existing != null) {
                    this.dbHelper.saveFavorite(existing);
                    this.programs.add(new Model_LiveProgram(
                            0, existing.getDname(), existing.getType(), existing.getUrl(), existing.getPlayUrls(),
                            existing.getIcon(), existing.getOrder(), existing.getNote(), existing.getHd(),
                            existing.getId(), existing.getTimeshift(), existing.getIsmultitrack(),
                            existing.getTimeshifturl(), existing.getRecordid(), existing.getIsrecord(),
                            existing.getIndex()
                    ));
                }
            }
            // Pruning runs only with a non-empty ids extra: listed favourites join
            // favoriteChannels and unlisted ones are deleted. With no ids, nothing is deleted and
            // favoriteChannels keeps its earlier contents.
            if ((dbFavorites != null) && (dbFavorites.size() > 0) && (this.mIds != null) && (this.mIds.size() > 0)) {
                for (int i = 0; i < dbFavorites.size(); i++) {
                    if (this.mIds.contains(dbFavorites.get(i).getId())) {
                        this.favoriteChannels.add(dbFavorites.get(i));
                    } else {
                        this.dbHelper.deleteFavorite(dbFavorites.get(i));
                    }
                }
            }
        }

        // Key 0 is seeded before grouping; if classifies has a category with id 0, the loop below
        // replaces this list with that category's programs.
        this.programsByClassify.put(0, (this.favoriteChannels == null) ? new ArrayList<>() : this.favoriteChannels);

        // 3. 按 classify 分组
        for (int i = 0; i < classifies.size(); i++) {
            int classifyId = classifies.get(i).getClassifyId();
            List<Model_LiveProgram> programList = new ArrayList<>();
            // Each category's list follows programs order and each member's index is set to its
            // position there, which switchChannel uses to zap. Example: programs A(1), B(2), C(1)
            // give category 1 the list A, C with indexes 0 and 1.
            for (int j = 0; j < programs.size(); j++) {
                if (programs.get(j).getClassifyId() == classifyId) {
                    Model_LiveProgram item = programs.get(j);
                    if (item != null) {
                        item.setIndex(programList.size());
                    }
                    programList.add(programs.get(j));
                }
            }
            // Ends holding the id of the last category processed.
            PlayerSettings.lastClassifyId = classifyId;
            this.programsByClassify.put(classifyId, programList);
            // classifyPos becomes the position of the requested category in classifies, e.g. 2
            // when classifies lists ids 0, 1, 5 and 5 was requested.
            if (this.initialClassify == classifies.get(i).getClassifyId()) {
                this.classifyPos = i;
            }
        }
        // the favourites shown and zapped through are the favourites category's own entries
        this.favoriteChannels = this.programsByClassify.get(0);

        // 4. initialChannelIndex 定位
        if (this.initialChannelIndex != 0) {
            // Without fromWorld the match is by position, so initialChannelIndex 4 picks the fifth
            // entry; with fromWorld it is the id parsed as an integer, and a non-numeric id throws
            // NumberFormatException up to initFromIntent's catch, so message 1 is not sent.
            boolean found = false;
            for (int i = 0; i < this.programsByClassify.get(this.classifyPos).size(); i++) {
                if (this.initialChannelIndex == (gotoAiOrWorld ? Integer.valueOf(this.programsByClassify.get(this.classifyPos).get(i).getId()) : i)) {
                    this.channelPos = i;
                    found = true;
                    AppConfig.logStep("step:找到频道");
                    break;
                }
            }

            // 5. 在其它栏目查找
            if (gotoAiOrWorld && !found && targetClassifyId != -1) {
                this.classifyPos = targetClassifyId;
                for (int i = 0; i < this.programsByClassify.get(this.classifyPos).size(); i++) {
                    if (this.initialChannelIndex == Integer.valueOf(this.programsByClassify.get(this.classifyPos).get(i).getId())) {
                        this.channelPos = i;
                        break;
                    }
                }
                AppConfig.logStep("step:已找到该频道在其它栏目下:" + this.classifyPos + "," + this.channelPos);
            }
        } else {
            // No request: the category's first channel is chosen.
            this.channelPos = 0;
        }

        // 6. 取定位到的频道
        try {
            // Any failure leaves currentChannel null so the category-1 fallback below applies;
            // that fallback sits outside the try and throws when category 1 is missing or empty.
            this.currentChannel = this.programsByClassify.get(this.classifyPos).get(this.channelPos);
        } catch (Exception e) {
            e.printStackTrace();
            this.currentChannel = null;
        }

        // 如果 currentChannel 仍为 null，取第一个频道
        if (this.currentChannel == null) {
            this.currentChannel = this.programsByClassify.get(1).get(0);
        }

        // 7. groupOnePrograms 赋值
        if (this.programsByClassify != null) {
            // groupOnePrograms is null when no category has id 1.
            this.groupOnePrograms = this.programsByClassify.get(1);
        }
    }

    /**
     * Called from uiHandler message 1 after setupLists, so listeners are attached only after both
     * list adapters exist.
     */
    public final void bindListeners() {
        leftListView.setOnItemClickListener(leftClickListener);
        leftListView.setOnItemSelectedListener(leftSelectedListener);
        leftListView.setOnFocusChangeListener(new CategoryListFocusListener(this));

        rightListView.setOnItemClickListener(rightClickListener);
        rightListView.setOnItemSelectedListener(rightSelectedListener);
        rightListView.setOnFocusChangeListener(rightFocusListener);
        rightListView.setOnItemLongClickListener(rightLongClickListener);
    }

    /**
     * Builds the main player with its own track selector, attaches the event listener and the
     * PlayerView, and sets dataSourceFactory with 8 s timeouts, redirects across protocols and no
     * extra request properties.
     */
    public final void initPlayer() {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext);

        trackSelector = new DefaultTrackSelector(mContext);
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(mContext, renderersFactory);
        playerBuilder.setTrackSelector(trackSelector);
        player = playerBuilder.build();

        player.addListener(playerEventListener);

        playerView.setVisibility(View.VISIBLE);
        playerView.setPlayer(player);

        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent("com.yby.vod.v6.chaoneng/20240516 (Linux;Android Android12.0OS) ExoPlayerLib/2.14.2");
        httpDataSourceFactory.setConnectTimeoutMs(8000);
        httpDataSourceFactory.setReadTimeoutMs(8000);
        httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
        dataSourceFactory = httpDataSourceFactory;
    }

    /**
     * 保存当前频道位置后退出
     */
    public final void close() {
        // The favourites category is saved as classify 0 with the channel's index; any other
        // category saves the channel's own classify id. restoreSharedData reads both keys into
        // classifyPos and channelPos at the next start, and nothing is saved without a channel.
        if (currentChannel != null) {
            if (currentClassifyId == 0) {
                new PreferenceStore(mContext).putString("channel_classifyid", "0");
                new PreferenceStore(mContext).putString("channel_index", currentChannel.getIndex() + "");
            } else {
                new PreferenceStore(mContext).putString("channel_classifyid", currentChannel.getClassifyId() + "");
                new PreferenceStore(mContext).putString("channel_index", currentChannel.getIndex() + "");
            }
        }
        finish();
    }

    /**
     * The overlay is created before the player exists, so startTimeshift and callAttachPlayer use
     * this to hand it the player.
     */
    public final void attachOsdPlayer() {
        if (player != null) {
            osdController.setPlayer(player);
        }
    }

    public final void initOsd() {
        // Runs inside findViews, before initPlayer, so the overlay is built while the player field
        // is still null; attachOsdPlayer supplies the player later.
        this.osdManager = new ViewRegistry();
        this.osdController = new PlayerOverlay(this, this.mainLayout, this.player, this.playerView);
        this.osdManager.register("com.calvemex.osd.controlbar", this.osdController);
    }

    public final void initPipPlayer() {
        // CPU 温度过高时不开启画中画
        if (Float.parseFloat(DeviceInfo.cpuTemperature()) >= 90.0F) {
            ErrorLog.show(getResources().getString(R.string.pip_temp_hight_tip));
            return;
        }

        AppConfig.logStep("step:pip initPipPlayer " + pipPlayer);

        // 防止重复触发
        if (pipOpening) {
            AppConfig.logStep("step:pip already opening, ignore");
            return;
        }
        // pipOpening is not cleared on the success path below, so a second call returns at the
        // guard above until releasePip, onPause or setPipOpening clears it.
        pipOpening = true;

        // 已创建过播放器，直接显示
        if (pipPlayer != null) {
            pipOpening = false;
            setPipVisible(true);
            return;
        }

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext);
        // With decoder fallback off, a decoder that fails to initialise is not swapped for another
        // one.
        renderersFactory.setEnableDecoderFallback(false);

        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        // Buffers at least 5 s and at most 10 s, starts playback after 2.5 s and resumes after a
        // rebuffer at 5 s, with these time limits taking priority over the byte-size target.
        loadControlBuilder.setBufferDurationsMs(5000, 10000, 2500, 5000);
        loadControlBuilder.setPrioritizeTimeOverSizeThresholds(true);
        DefaultLoadControl loadControl = loadControlBuilder.build();

        pipTrackSelector = new DefaultTrackSelector(mContext);
        DefaultTrackSelector.Parameters.Builder builder = pipTrackSelector.getParameters().buildUpon();
        // Limits PIP video to 480x360, 20 fps and 500000 bit/s, and disables renderer index 1,
        // keeping the second player light next to the main one.
        builder.setMaxVideoSize(480, 360);
        builder.setMaxVideoFrameRate(20);
        builder.setMaxVideoBitrate(500000);
        builder.setRendererDisabled(1, true);
        DefaultTrackSelector.Parameters newParameters = builder.build();
        pipTrackSelector.setParameters(newParameters);

        ExoPlayer.Builder exoBuilder = new ExoPlayer.Builder(mContext, renderersFactory);
        exoBuilder.setLoadControl(loadControl);
        exoBuilder.setTrackSelector(this.pipTrackSelector);

        pipPlayer = exoBuilder.build();
        pipLoadingView.setVisibility(View.VISIBLE);
        this.pipPlayer.addListener(new PipPlayerListener(this));

        setPipVisible(true);

        // Removing before adding keeps a single registration; a surface that is already valid is
        // attached at once, and otherwise no attach happens in this method.
        SurfaceHolder holder = pipSurfaceView.getHolder();
        holder.removeCallback(surfaceCallback);
        holder.addCallback(surfaceCallback);
        Surface surface = holder.getSurface();
        if (surface != null && surface.isValid()) {
            attachPipSurface();
        }
    }

    public final void showAndInitPlayer() {
        // Called once from onCreate, after findViews has bound playerView.
        this.playerView.setVisibility(View.VISIBLE);
        initPlayer();
    }

    public final void findViews() {
        // Binds views and wires the date and EPG columns to their adapters and listeners; it must
        // precede showAndInitPlayer because initPlayer uses playerView, and it starts the loading
        // animation through setLoadingImage.
        tempView = (TextView) findViewById(R.id.tv_temp);

        isFirstRun = (Boolean) PrefsUtils.get(this, "firstRun", false);

        iv_timeshift = (ImageView) findViewById(R.id.iv_timeshift);
        iv_play_pause = (ImageView) findViewById(R.id.iv_play_pause);

        // Stays null until showFirstTip inflates the tip, and onKeyDown checks for null before
        // using it.
        tipLayout = null;

        rightLoadingLayout = (FrameLayout) findViewById(R.id.right_loading_lay);

        nowPlayingView = (TextView) findViewById(R.id.now_play_name);
        rightNameView = (TextView) findViewById(R.id.v_right_name);
        rightTimeView = (TextView) findViewById(R.id.right_top_time);

        mainLayout = (RelativeLayout) findViewById(R.id.relative_main);
        playerView = (PlayerView) findViewById(R.id.exo_player_view);
        mainLayout.setOnTouchListener(touchListener);

        adTextView = (GGTextView) findViewById(R.id.tv_admsg);
        loadAnimLayout = (LinearLayout) findViewById(R.id.vod_load_anim);
        loadImage = (ImageView) findViewById(R.id.vod_load_img);
        nameView = (TextView) findViewById(R.id.tv_name);
        numberView = (TextView) findViewById(R.id.number_swich);
        noChannelView = (TextView) findViewById(R.id.no_channel);
        channelStateView = findViewById(R.id.channel_state);
        channelOrderView = (TextView) findViewById(R.id.channel_order);
        channelNameView = (TextView) findViewById(R.id.channel_name);

        leftListView = (ListView) findViewById(R.id.lv_leftmenu);
        rightListView = (ListView) findViewById(R.id.lv_rightprogram);
        listLayout = (LinearLayout) findViewById(R.id.linear_list);
        errorIcon = (ImageView) findViewById(R.id.show_error);
        bufferPromptView = (TextView) findViewById(R.id.buffer_prompt);
        titleView = (TextView) findViewById(R.id.tv_title);

        directRightIcon = (ImageView) findViewById(R.id.iv_direct_right);
        dataLayout = (LinearLayout) findViewById(R.id.ll_data_lay);
        dataListView = (ListView) findViewById(R.id.lv_data);
        dataAdapter = new DateAdapter(epgDates, this);
        dataListView.setAdapter(dataAdapter);
        dataListView.setOnFocusChangeListener(new DateListFocusListener(this));
        dataListView.setOnItemSelectedListener(new DateSelectListener(this));

        epgLayout = (LinearLayout) findViewById(R.id.ll_epg_lay);
        epgTimeView = (TextView) findViewById(R.id.tv_epg_top_time);
        epgNameView = (TextView) findViewById(R.id.tv_epg_top_name);
        epgDescView = (TextView) findViewById(R.id.tv_epg_top_desc);

        epgListView = (ListView) findViewById(R.id.lv_epg);
        epgAdapter = new EpgAdapter(epgItems, this);
        epgListView.setAdapter(epgAdapter);
        epgListView.setOnItemSelectedListener(new EpgItemSelectListener(this));
        epgListView.setOnItemClickListener(new EpgItemClickListener(this));

        // Moving right from the category column lands on the program column.
        leftListView.setNextFocusRightId(R.id.lv_rightprogram);
        leftListView.setSelector(R.drawable.listview_left_focus);
        rightListView.setSelector(R.drawable.listview_left_focus);

        setLoadingImage(R.drawable.vod_load_animation_star);
        initOsd();
        pipLayout = (FrameLayout) findViewById(R.id.right_pip_lay);
        pipSurfaceView = (SurfaceView) findViewById(R.id.right_pip_surfaceView);
        pipLoadingView = (TextView) findViewById(R.id.right_pip_loading);
    }

    /**
     * 获取epg 数据
     */
    public final void loadEpg() {
        try {
            // Reads the highlighted program; an empty rightPrograms or missing date throws into
            // the catch and no EPG loads.
            String channelId = rightPrograms.get(programPos).getId();
            int channelType = rightPrograms.get(programPos).getClassifyId();

            String channelName = rightPrograms.get(programPos).getDname();

            // The cache key is the channel id followed directly by the year-date string, with no
            // separator between them.
            String date = epgDates.get(this.epgIndex).getYear() + "-" + epgDates.get(this.epgIndex).getDate();
            String epgCache = CacheStore.getString(channelId + date, "");
            // A cached day is parsed locally through loadEpgCache; otherwise the day is requested
            // and the callback is built with this request's day index and channel id.
            if (!TextUtils.isEmpty(epgCache)) {
                AppConfig.logStep("step:read cache " + channelId + date);
                loadEpgCache(epgCache, channelId);
                return;
            }
            int index = this.epgIndex;
            AppConfig.logStep("step:Name" + channelName + ",ChannelId=" + channelId + ",classId=" + channelType + "," + date);
            NetApi.fetchEpgList(AppConfig.live_oneday_epg, channelId, date, index, new EpgResponseCallback(this, index, channelId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void preparePlayer() {
        // A pending buffering retry for the previous stream is cancelled before the new stream
        // starts.
        mHandler.removeMessages(109);
        if (player == null) {
            initPlayer();
        } else {
            // An existing player is reused, stopped and emptied, instead of being released.
            player.stop();
            player.clearMediaItems();
        }
        // playUrl must already be set; dispatchPlayUrl sets it for http URLs and
        // handleLiveStreamEvent sets it before onEvent calls this.
        MediaSource mediaSource = buildMediaSource(Uri.parse(playUrl));
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public final void playNextUrl() {
        AppConfig.logStep("step:play otherTvBus");
        // Only channels with more than one source switch. Example: with sources a, b and c and
        // currentUrl b, urlIndex becomes 2 and c plays; with currentUrl c, or a URL not in the
        // list, nothing plays and urlIndex returns to 0.
        if ((this.currentChannel != null) && (this.currentChannel.getPlayUrls() != null) && (this.currentChannel.getPlayUrls().size() > 1)) {
            String url = "";
            for (int i = 0; i < this.currentChannel.getPlayUrls().size(); i++) {
                if (currentUrl.equals(((EncryptUrlModel) this.currentChannel.getPlayUrls().get(i)).getPath()) && (i + 1 < this.currentChannel.getPlayUrls().size())) {
                    this.urlIndex = i + 1;
                    url = ((EncryptUrlModel) this.currentChannel.getPlayUrls().get(urlIndex)).getPath();
                    break;
                }
            }
            if (!TextUtils.isEmpty(url)) {
                // The engine is stopped before the next source is dispatched, and dispatchPlayUrl
                // may start it again for another tvbus URL.
                tvCore.stop();
                currentUrl = url;
                this.currentChannel.setUrl(url);
                dispatchPlayUrl(url);
                return;
            }
            urlIndex = 0;
        }
    }

    public final void startPipPlay() {
        // Needs a PIP player, a valid surface and an http pipUrl, returning quietly when any is
        // missing; each call restarts the stream from the beginning.
        if (pipPlayer == null) {
            return;
        }
        Surface surface = pipSurfaceView.getHolder().getSurface();
        if (surface != null && surface.isValid()) {
            try {
                if ((pipUrl == null) || (!pipUrl.startsWith("http"))) {
                    return;
                }
                pipPlayer.stop();
                pipPlayer.setMediaSource(buildPipMediaSource(Uri.parse(pipUrl)));
                pipPlayer.prepare();
                pipPlayer.play();
                pipLoadingView.setVisibility(View.VISIBLE);
                AppConfig.logStep("step:pip exoplayer start play, url=" + pipUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开列表时定位到当前频道
     */
    public final void selectCurrentInList() {
        try {
            if (currentChannel == null) {
                return;
            }
            // The classify id is used as the left list's position; the right column then holds
            // that category's list, and the row whose order matches the playing channel is chosen,
            // or row 0 when none matches.
            leftListView.setSelection(currentChannel.getClassifyId());
            selectedClassifyPos = currentChannel.getClassifyId();
            System.out.println("currentMenuPos = " + selectedClassifyPos);
            List<Model_LiveProgram> list = programsByClassify.get(selectedClassifyPos);
            rightPrograms.clear();
            rightPrograms.addAll(list);
            rightAdapter.updateData(currentChannel.getOrder(), favoriteChannels != null ? favoriteChannels : new ArrayList<>());
            if (rightPrograms == null) {
                return;
            }
            int position = 0;
            for (int i = 0; i < rightPrograms.size(); i++) {
                if (rightPrograms.get(i).getOrder().equals(currentChannel.getOrder())) {
                    position = i;
                    break;
                }
            }
            // Focus goes to the channel row when the category has channels, otherwise to the first
            // category.
            if (list != null && list.size() > 0) {
                rightListView.requestFocus();
                rightListView.setSelection(position);
                return;
            }
            leftListView.requestFocus();
            leftListView.setSelection(0);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void registerReceivers() {
        // Both receivers are registered as exported, so broadcasts from other apps reach them;
        // onDestroy unregisters them.
        IntentFilter aiFilter = new IntentFilter();
        aiFilter.addAction("etv.ai.msg");
        this.aiReceiver = new AiMsgReceiver();
        registerReceiver(this.aiReceiver, aiFilter, Context.RECEIVER_EXPORTED);

        IntentFilter playFilter = new IntentFilter("com.yby.live.MY_PLAYER_BROADCAST");
        registerReceiver(this.playerReceiver, playFilter, Context.RECEIVER_EXPORTED);
    }

    public final void releasePlayer() {
        // Removes the listener before release so no player events arrive after teardown; a second
        // call does nothing because player is then null.
        if (this.player != null) {
            this.player.removeListener(playerEventListener);
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }

    @Override
    @SuppressLint("ShowToast")
    public void onBackPressed() {
        // Back closes, in order: the lists; during time-shift, the control bar, or the exit popup
        // when the bar is hidden; otherwise the screen, after close saves the position.
        if (listLayout.getVisibility() == View.VISIBLE) {
            setListVisible(false);
            return;
        }
        if (isTimeshifting) {
            if ((osdController != null) && (osdController.getVisibility() == View.VISIBLE)) {
                setOsdVisible(false);
            } else {
                showExitPopup();
            }
        } else {
            close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set first because dbHelper, restoreSharedData and the player builders read
        // it.
        this.mContext = this;
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        MyApplication.screenWidth = outMetrics.widthPixels;
        adHelper = new ControlsAnimator();

        // This registration routes tvCore events into onEvent; onDestroy removes it.
        EventBus.getDefault().register(this);

        this.tvCore = MyApplication.getInstance().getTvCore();

        stopMusicService();//  停止音乐

        setContentView(R.layout.myplayer);

        //  应用运行时，保持屏幕高亮，不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dbHelper = new DbHelper(this.mContext);
        // Saved positions are read before the channel build uses them, and findViews must bind
        // playerView and the loading image before showAndInitPlayer builds the player.
        restoreSharedData();
        findViews();

        PlayerSettings.decoderMode = 3;

        showAndInitPlayer();
        showStatus("initing....");
        // The task handed to TaskExecutor runs after the views and player exist; the status text
        // shows before it.
        TaskExecutor.getInstance().execute(new ActivityWeakRunnable(this));
        registerReceivers();
        registerHomeWatcher(this);
        setOsdVisible(false);
    }

    @Override
    public void onDestroy() {
        System.out.println("----------- play onDestroy");
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignored) {
        }
        try {
            // A history save still queued as message 112 runs now, because clearing the handlers
            // below would drop it.
            if (mHandler.hasMessages(112)) {
                mHandler.removeMessages(112);
                saveHistory();
            }
            if (tvCore != null) {
                tvCore.stop();
            }
            // All four handlers are cleared so no delayed message or posted runnable runs after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacksAndMessages(null);
            delayHandler.removeCallbacksAndMessages(null);
            programHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.getMessage();
        }
        releasePlayer();
        releasePip();
        try {
            // Each unregister has its own try because unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered, and one failure must
            // not skip the others.
            unregisterReceiver(aiReceiver);
        } catch (Exception ignored) {
        }
        try {
            unregisterReceiver(playerReceiver);
        } catch (Exception ignored) {
        }
        try {
            unregisterReceiver(homeWatcher);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TVBusEvent event) {
        // Runs on the main thread; onPrepared plays only when handleLiveStreamEvent found a stream
        // URL, while the other listed events only update the status or switch source.
        switch (event.event) {
            case "onPrepared":
                if (handleLiveStreamEvent(event.event, event.result)) {
                    preparePlayer();
                }
                break;
            case "onInited":
            case "onStart":
            case "onInfo":
            case "onStop":
            case "onQuit":
                handleLiveStreamEvent(event.event, event.result);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the first-run tip is visible, any key only hides it and is consumed.
        if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // Before any list is opened, MENU fills the right column with category 1 so
                // programPos has a program to read; before category 1 is built, the key falls
                // through.
                if (rightPrograms.isEmpty()) {
                    if (programsByClassify.get(1) == null) {
                        // the start's task has not built the channel lists yet
                        break;
                    }
                    rightPrograms.addAll(programsByClassify.get(1));
                }
                if (TextUtils.isEmpty(appKey)) {
                    appKey = RequestUtils.getUrlSuffix(getPackageName());
                }
                // Every MENU press rebuilds the PIP URL from the highlighted program.
                pipUrl = rightPrograms.get(programPos).getEpgUrl() + appKey;
                // With the lists and PIP both open and the program column focused, MENU switches
                // the PIP stream instead of opening the popup.
                if (listLayout.getVisibility() == View.VISIBLE && pipLayout.getVisibility() == View.VISIBLE && rightListView.hasFocus()) {
                    if (pipUrl.startsWith("http")) {
                        switchPipUrl(pipUrl);
                    } else {
                        ErrorLog.show(getResources().getString(R.string.pip_not_support_str));
                    }
                    return true;
                }
                // Otherwise MENU closes the lists and banner and opens the audio and PIP popup,
                // which shows nothing when neither feature applies.
                if (player != null) {
                    setListVisible(false);
                    showChannelInfo(false);
                    showTrackPopup();
                }
                break;
            case KeyEvent.KEYCODE_0:
                // Digits build up in numberView; uiHandler message 301 tunes 3 s after the last
                // digit.
                setNumber("0");
                break;
            case KeyEvent.KEYCODE_1:
                setNumber("1");
                break;
            case KeyEvent.KEYCODE_2:
                setNumber("2");
                break;
            case KeyEvent.KEYCODE_3:
                setNumber("3");
                break;
            case KeyEvent.KEYCODE_4:
                setNumber("4");
                break;
            case KeyEvent.KEYCODE_5:
                setNumber("5");
                break;
            case KeyEvent.KEYCODE_6:
                setNumber("6");
                break;
            case KeyEvent.KEYCODE_7:
                setNumber("7");
                break;
            case KeyEvent.KEYCODE_8:
                setNumber("8");
                break;
            case KeyEvent.KEYCODE_9:
                setNumber("9");
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // In the program column, up on the first row wraps to the last row, and the key is
                // consumed.
                if (rightListView.getVisibility() == View.VISIBLE && rightListView.isFocused()) {
                    // 到顶后跳到最后一个
                    if (rightListView.getSelectedItemPosition() == 0) {
                        rightListView.setSelection(rightListView.getCount() - 1);
                    }
                    return true;
                }
                // With the control bar hidden, up zaps to the previous channel through message 107
                // after 150 ms; removing a pending 107 first means presses less than 150 ms apart
                // cause one switch. During time-shift the key is swallowed.
                if (osdController.getVisibility() == View.GONE) {
                    if (isTimeshifting) {
                        return true;
                    }
                    mHandler.removeMessages(107);
                    Message message = mHandler.obtainMessage();
                    message.what = 107;
                    message.obj = true;
                    mHandler.sendMessageDelayed(message, 150L);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The category column wraps from its last row to the first, and the key is
                // consumed.
                if (leftListView.getVisibility() == View.VISIBLE && leftListView.isFocused()) {
                    if (leftListView.getSelectedItemPosition() == leftListView.getCount() - 1) {
                        leftListView.setSelection(0);
                    }
                    return true;
                }
                if (rightListView.getVisibility() == View.VISIBLE && rightListView.isFocused()) {
                    // 到底后跳到第一个
                    if (rightListView.getSelectedItemPosition() == rightListView.getCount() - 1) {
                        rightListView.setSelection(0);
                    }
                    return true;
                }
                // The same delayed zap as up, toward the next channel.
                if (osdController.getVisibility() == View.GONE) {
                    if (isTimeshifting) {
                        return true;
                    }
                    mHandler.removeMessages(107);
                    Message message = mHandler.obtainMessage();
                    message.what = 107;
                    message.obj = false;
                    mHandler.sendMessageDelayed(message, 150L);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // With the lists hidden on a channel that supports time-shift, left starts
                // time-shift, or shows the control bar when time-shift is already running.
                if (listLayout.getVisibility() == View.GONE) {
                    if (currentChannel != null && 1 == currentChannel.getTimeshift()
                            && !TextUtils.isEmpty(currentChannel.getTimeshifturl())) {
                        if (isTimeshifting) {
                            if (osdController.getVisibility() == View.GONE) {
                                setOsdVisible(true);
                            }
                        } else {
                            startTimeshift(currentChannel.getTimeshifturl());
                        }
                        break;
                    }
                }
                // Inside the lists, left moves focus back one column: program to category, date to
                // program, EPG to date.
                if (listLayout.getVisibility() == View.VISIBLE) {
                    if (rightListView.hasFocus()) {
                        leftListView.setSelection(selectedClassifyPos);
                        leftListView.requestFocus();
                    } else if (dataListView.hasFocus()) {
                        rightListView.setSelection(programPos);
                        rightListView.requestFocus();
                        return true;
                    } else if (epgListView.hasFocus()) {
                        dataListView.setSelection(epgIndex);
                        dataListView.requestFocus();
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (listLayout.getVisibility() == View.GONE) {
                    if (currentChannel != null && 1 == currentChannel.getTimeshift()
                            && !TextUtils.isEmpty(currentChannel.getTimeshifturl())) {
                        if (isTimeshifting) {
                            if (osdController.getVisibility() == View.GONE) {
                                setOsdVisible(true);
                            }
                        } else {
                            startTimeshift(currentChannel.getTimeshifturl());
                        }
                        break;
                    }
                }
                // Right moves category to program, and program to the date column; with no dates
                // yet, message 103 requests them instead.
                if (listLayout.getVisibility() == View.VISIBLE) {
                    if (leftListView.hasFocus()) {
                        rightListView.setSelection(programPos);
                        rightListView.requestFocus();
                        return true;
                    }
                    if (rightListView.hasFocus()) {
                        if (epgDates.size() > 0) {
                            setSideVisibility(View.VISIBLE);
                            rightAdapter.highlight(programPos);
                            dataListView.setSelection(todayEpgIndex);
                            dataListView.requestFocus();
                        } else {
                            mHandler.removeMessages(103);
                            mHandler.sendEmptyMessage(103);
                        }
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // During time-shift OK toggles pause and shows the pause icon while paused;
                // otherwise it opens the lists on the playing channel when neither lists nor bar
                // are showing.
                if (isTimeshifting) {
                    if (player != null) {
                        if (player.isPlaying()) {
                            iv_play_pause.setVisibility(View.VISIBLE);
                            player.pause();
                        } else {
                            player.play();
                            iv_play_pause.setVisibility(View.GONE);
                        }
                        return true;
                    }
                } else if (listLayout.getVisibility() == View.GONE && osdController.getVisibility() == View.GONE) {
                    showChannelInfo(false);
                    selectCurrentInList();
                    setListVisible(true);
                }
                break;
            default:
                break;
        }
        // Keys not consumed above also get the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen tears PIP down; pipOpening is cleared too so the next open is not
        // ignored.
        AppConfig.logStep("step:pip pause, close pip");
        pipOpening = false;
        releasePip();
        setPipVisible(false);
    }

    public final void releasePip() {
        // Pending PIP retries (message 108) are dropped first so none fires for a released player.
        mHandler.removeMessages(108);
        pipOpening = false;
        pipRetry = 0;
        if (pipSurfaceView != null) {
            pipSurfaceView.getHolder().removeCallback(surfaceCallback);
        }
        if (pipPlayer != null) {
            try {
                pipPlayer.stop();
                pipPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pipPlayer = null;
        }
        pipTrackSelector = null;
    }

    public final void resetPlaybackState() {
        // The saved track choice returns to the first track and the track lists are emptied for
        // the next stream.
        PrefsUtils.put(mContext, "trackType", 0);
        isTimeshifting = false;
        audioTracks.clear();
        trackNames.clear();
        trackList.clear();
        osdController.elapsedTime = 0L;
    }

    public final void retryPlay() {
        // Re-prepares the current media at its default position without building a new source;
        // with no player it falls back to a full preparePlayer.
        mHandler.removeMessages(109);
        if (player == null) {
            preparePlayer();
            return;
        }
        Log.d("step===zz", "main exo retry play");
        player.setPlayWhenReady(false);
        player.seekToDefaultPosition();
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public final void setNumber(String number) {
        // Keeps at most 4 digits: 123 plus 4 gives 1234, and a fifth digit starts over with only
        // that digit.
        String result = numberView.getText().toString();
        if (result != null) {
            if (result.length() >= 4) {
                numberView.setText(number);
            } else {
                numberView.setText(numberView.getText() + number);
            }
        }

        uiHandler.removeMessages(301);
        uiHandler.sendEmptyMessageDelayed(301, 3000L);
    }

    /**
     * 记录观看历史
     */
    public final void recordHistory() {
        // Favourites-category channels are not recorded. An entry with the same id is removed so
        // the channel moves to the end, and the save is debounced by 300 ms through message 112.
        if ((currentChannel == null) || (currentChannel.getClassifyId() == 0)) {
            return;
        }
        HomeDataBean.ListBean bean = new HomeDataBean.ListBean();
        bean.setClassifyId(currentChannel.getClassifyId());
        bean.setDname(currentChannel.getDname());
        bean.setHd(currentChannel.getHd());
        bean.setIcon(currentChannel.getIcon());
        bean.setId(currentChannel.getId());
        bean.setIsrecord(currentChannel.getIsrecord());
        bean.setNote(currentChannel.getNote());
        bean.setOrder(currentChannel.getOrder());
        bean.setRecordid(currentChannel.getRecordid());
        bean.setTimeshift(currentChannel.getTimeshift());
        bean.setIsmultitrack(currentChannel.getIsmultitrack());
        bean.setType(currentChannel.getType());
        bean.setUrl(currentChannel.getUrl());
        for (int i = 0; i < MyApplication.historyList.size(); i++) {
            if (bean.getId().equals(MyApplication.historyList.get(i).getId())) {
                MyApplication.historyList.remove(i);
                break;
            }
        }
        MyApplication.historyList.add(bean);
        mHandler.removeMessages(112);
        mHandler.sendEmptyMessageDelayed(112, 300L);
    }

    public final void scheduleAutoHide() {
        // Each call restarts the 30 s timer after which uiHandler message 200 hides the lists.
        this.uiHandler.removeMessages(200);
        this.uiHandler.sendEmptyMessageDelayed(200, 30000L);
    }

    public final void showFirstTip() {
        // The stub exists only until its first inflate; later calls look the same id up as the
        // FrameLayout.
        ViewStub layoutviewstub = (ViewStub) this.findViewById(R.id.rl_first_tiplay);
        if (layoutviewstub != null) {
            tipLayout = (FrameLayout) layoutviewstub.inflate();
        } else {
            tipLayout = (FrameLayout) this.findViewById(R.id.rl_first_tiplay);
        }
        TextView tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
        String str_tip_toast_sureitem = getResources().getString(R.string.str_first_tip3);
        tv_tip1.setText(Html.fromHtml(str_tip_toast_sureitem));

        TextView tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
        String str_tip_edit = getResources().getString(R.string.str_first_tip2);
        tv_tip2.setText(Html.fromHtml(str_tip_edit));

        TextView tv_tip3 = (TextView) findViewById(R.id.tv_tip3);
        String str_tip_collect = getResources().getString(R.string.str_first_tip4);
        tv_tip3.setText(Html.fromHtml(str_tip_collect));

        TextView tv_tip4 = (TextView) findViewById(R.id.tv_tip4);
        String str_tip_recent = getResources().getString(R.string.str_first_tip1);
        tv_tip4.setText(Html.fromHtml(str_tip_recent));

        tipLayout.setVisibility(View.VISIBLE);
        // HideViewTask is posted to run after 10 s.
        delayHandler.postDelayed(new HideViewTask(this), 10000L);
    }

    public void showTrackPopup() {
        // Tabs appear only for features that apply; focusTab records which list the shared
        // RecyclerView shows, 0 for audio and 1 for PIP, and it starts on audio when audio
        // applies.
        boolean multitrack = isMultiTrack();
        boolean hasPip = isPipUrl();
        if (!multitrack && !hasPip) {
            return;
        }

        View contentView = View.inflate(this, R.layout.track_pop, null);
        RecyclerView rvAudio = (RecyclerView) contentView.findViewById(R.id.audio_recyclerview);
        TextView audioTab = (TextView) contentView.findViewById(R.id.tab_audio);
        TextView pipTab = (TextView) contentView.findViewById(R.id.tab_pip);

        audioTab.setVisibility(multitrack ? View.VISIBLE : View.GONE);
        pipTab.setVisibility(hasPip ? View.VISIBLE : View.GONE);

        audioTab.setOnKeyListener(new TabKeyListener(this, audioTab, pipTab));
        pipTab.setOnKeyListener(new FocusSwitchKeyListener(this, audioTab, pipTab));

        rvAudio.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        focusTab = (!multitrack) ? 1 : 0;
        if (multitrack) {
            setupAudioMenu(rvAudio, audioTab);
            // Refocusing a tab rebuilds the row only when the other tab's content was showing.
            audioTab.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    audioTab.setSelected(false);
                    if (focusTab != 0) {
                        focusTab = 0;
                        setupAudioMenu(rvAudio, audioTab);
                    }
                }
            });
            audioTab.requestFocus();
        }

        if (hasPip) {
            pipTab.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    pipTab.setSelected(false);
                    if (focusTab != 1) {
                        focusTab = 1;
                        setupPipMenu(rvAudio, pipTab);
                    }
                }
            });
            if (!multitrack) {
                setupPipMenu(rvAudio, pipTab);
                pipTab.requestFocus();
            }
        }

        // While the row holds focus, the tab it belongs to is drawn selected; losing focus clears
        // both tabs.
        rvAudio.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (focusTab == 0) {
                    audioTab.setSelected(true);
                    pipTab.setSelected(false);
                } else {
                    audioTab.setSelected(false);
                    pipTab.setSelected(true);
                }
            } else {
                audioTab.setSelected(false);
                pipTab.setSelected(false);
            }
        });

        // Full width (-1 is MATCH_PARENT) and content height, shown at the bottom-left with
        // offsets of 100 px on each axis.
        popupWindow = new PopupWindow(contentView, -1, -2);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.LEFT, 100, 100);
    }

    /**
     * 停止正在运行的音乐播放服务
     */
    public final void stopMusicService() {
        try {
            // The pause-command broadcast carries a stop extra; sendBroadcast with no matching
            // receiver does nothing.
            Intent audioStopIntent = new Intent();
            audioStopIntent.setAction("com.android.music.musicservicecommand.pause");
            audioStopIntent.putExtra("command", "stop");
            sendBroadcast(audioStopIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitTimeshift() {
        // 退出时移播放
        isTimeshifting = false;
        MyApplication.isTimeShift = false;
        iv_timeshift.setVisibility(View.GONE);
        bufferPromptView.setVisibility(View.VISIBLE);

        reloadCurrentChannel();//播放直播源
    }

    /**
     * 获取分类集合
     */
    public final void initFromIntent() {
        try {
            classifies = MyApplication.getInstance().classifyList;
            // A copy is taken so the favourite copies buildChannelData appends do not change the
            // app-wide list.
            programs = new ArrayList<>(MyApplication.getInstance().liveProgramList);

            mIds = getIntent().getStringArrayListExtra("ids");

            // Both integer extras default to 0; see initialClassify and initialChannelIndex for
            // how they are read.
            initialClassify = getIntent().getIntExtra("classify", 0);
            initialChannelIndex = getIntent().getIntExtra("channelIndex", 0);
            // Without categories or programs nothing is built and message 1 is never sent, so no
            // channel plays.
            if ((classifies == null) || (classifies.size() <= 0) || (programs == null) || (programs.size() <= 0)) {
                return;
            }
            this.buildChannelData();
            // UI setup and playback are handed to uiHandler message 1 on the main looper, where
            // the handler was created.
            uiHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void zoomPip() {
        // PIP must be visible before it can be zoomed.
        if (pipLayout.getVisibility() == View.GONE) {
            ErrorLog.show("Please enable PIP first");
            AppConfig.logStep("step:pip zoom, pip layout is gone!!!");
            return;
        }
        ViewGroup.LayoutParams params = pipLayout.getLayoutParams();
        // The base size is taken once, from the layout params at the first zoom.
        if ((pipBaseWidth == 0) && (params != null)) {
            pipBaseWidth = params.width;
            pipBaseHeight = params.height;
        }
        // Steps by 0.1 per call and bounces between 1.0 and 1.5: 1.0, 1.1 up to 1.5, then 1.4 down
        // to 1.0, then up again. A 400x300 base at 1.2 becomes 480x360.
        pipScale += pipScaleStep * scaleStepSize;
        if (pipScale >= maxPipScale) {
            pipScale = maxPipScale;
            pipScaleStep = -1;
        } else if (pipScale <= minPipScale) {
            pipScale = minPipScale;
            pipScaleStep = 1;
        }

        // 动态调整布局尺寸
        params.width = (int) (pipBaseWidth * pipScale);
        params.height = (int) (pipBaseHeight * pipScale);
        pipLayout.setLayoutParams(params);
    }

    @Override
    public void onTrackSelected(int track) {
        // Acts only while the popup is showing; the saved trackType makes setupAudioMenu scroll to
        // this track next time.
        if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
            PrefsUtils.put(mContext, "trackType", track);
            this.popupWindow.dismiss();
            try {
                if (this.trackList.size() > 0) {
                    // One position indexes both trackList and audioTracks; the toast shows the
                    // track name and its 1-based number, so position 0 shows 1.
                    selectTrack(this.trackList.get(track));
                    if (this.audioTracks.size() > 0) {
                        ErrorLog.show(getResources().getString(R.string.audio4) + audioTracks.get(track).getName() + (track + 1));
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * 播放 url
     */
    public final void dispatchPlayUrl(String channelUrl) {
        // Routes by prefix: tvbus URLs start the shared engine, whose onPrepared event later plays
        // through preparePlayer; http and https URLs play directly; any other URL is ignored.
        if (TextUtils.isEmpty(channelUrl))
            return;

        String logType = channelUrl.startsWith("tvbus") ? "tvbus" : "http";
        AppConfig.logStep("step:dispatchPlayUrl, type=" + logType + ", url=" + channelUrl);
        if (channelUrl.startsWith("tvbus")) {
            tvCore.start(channelUrl);
        } else if (channelUrl.startsWith("http")) {
            playUrl = channelUrl;
            preparePlayer();
        }
    }

    /**
     * 播放频道
     */
    public final void playChannel(String channelUrl) {
        if (TextUtils.isEmpty(channelUrl))
            return;

        // Live play hides the control bar, stops the engine's previous stream, shows loading and
        // the banner, and stores the URL as currentUrl and as the channel's url so source
        // switching starts from it.
        setOsdVisible(false);
        tvCore.stop();
        setLoadingVisible(true);
        showChannelInfo(true);
        currentUrl = channelUrl;
        currentChannel.setUrl(channelUrl);
        dispatchPlayUrl(channelUrl);
    }

    /**
     * 播放回看
     */
    public final void playTimeshiftUrl(String timeshiftUrl) {
        if (TextUtils.isEmpty(timeshiftUrl))
            return;

        // Time-shift play shows the control bar and hides the banner, and currentUrl keeps
        // pointing at the live source.
        setOsdVisible(true);
        tvCore.stop();
        setLoadingVisible(true);
        showChannelInfo(false);
        dispatchPlayUrl(timeshiftUrl);
    }

    public final Model_LiveProgram findProgramById(String id) {
        // Linear scan returning the first program with an equal id; null when the id is absent or
        // the list is empty.
        if ((this.programs != null) && (this.programs.size() > 0)) {
            for (int i = 0; i < this.programs.size(); i++) {
                if (this.programs.get(i).getId().equals(id)) {
                    return this.programs.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 切换频道
     */
    public final void switchChannel(boolean isUp) {
        // Ignored while the lists are open. Wraps at both ends: with 5 channels, up from index 0
        // goes to 4 and down from 4 goes to 0.
        if (errorIcon.getVisibility() == View.VISIBLE) {
            errorIcon.setVisibility(View.GONE);
        }
        setOsdVisible(false);
        osdController.elapsedTime = 0L;
        try {
            if ((listLayout.getVisibility() == View.VISIBLE) || (currentChannel == null)) {
                return;
            }
            int classifyId = currentChannel.getClassifyId();
            List<Model_LiveProgram> channelList = programsByClassify.get(classifyId);
            int channelIndex = currentChannel.getIndex();
            // In the favourites category the channel's position in the list is used instead of its
            // stored index.
            if (currentChannel.getClassifyId() == 0) {
                channelIndex = channelList.indexOf(currentChannel);
            }
            if (channelList != null) {
                if (isUp) {
                    channelIndex--;
                    if (channelIndex >= 0) {
                        currentChannel = channelList.get(channelIndex);
                    } else {
                        // 上滑到顶后，跳转到最后一个
                        currentChannel = channelList.get(channelList.size() - 1);
                    }
                } else {
                    channelIndex++;
                    if (channelIndex < channelList.size()) {
                        currentChannel = channelList.get(channelIndex);
                    } else {
                        // 下滑到底后，跳转到第一个
                        currentChannel = channelList.get(0);
                    }
                }
            }

            // reloadCurrentChannel plays the new channel with the current urlIndex.
            bufferPromptView.setVisibility(View.VISIBLE);
            reloadCurrentChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取播放地址，shouldSwitch 为 true 时按 urlIndex 取备用地址
     */
    public final String getPlayUrl(boolean shouldSwitch) {
        // Without switching, or with no source list, the stored url is returned. An out-of-range
        // urlIndex wraps to 0: with 2 sources and urlIndex 2 the first source is used.
        String url = currentChannel.getUrl();
        if (shouldSwitch && (currentChannel.getPlayUrls() != null) && (currentChannel.getPlayUrls().size() > 0)) {
            if (urlIndex > 0 && urlIndex >= currentChannel.getPlayUrls().size()) {
                urlIndex = 0;
                AppConfig.logStep("step:执行cnh，数组越界了。。。");
            }
            url = ((EncryptUrlModel) currentChannel.getPlayUrls().get(urlIndex)).getPath();
        }
        return url;
    }

    public final void setListVisible(boolean visible) {
        // Showing the lists arms the 30 s auto-hide and hides the control bar; hiding also closes
        // the date and EPG columns.
        if (visible) {
            listLayout.setVisibility(View.VISIBLE);
            scheduleAutoHide();
            setOsdVisible(false);
        } else {
            setSideVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
        }
    }

    public final void showStatus(String text) {
        String data;
        // The text -104 shows the error icon with a retry note; any other text hides the icon and
        // gets the kbs string appended. The text itself is set on the UI thread.
        if (text.equals("-104")) {
            data = text + " Retry...";
            if (errorIcon.getVisibility() != View.VISIBLE) {
                errorIcon.setVisibility(View.VISIBLE);
            }
        } else {
            errorIcon.setVisibility(View.GONE);
            data = text + mContext.getResources().getString(R.string.kbs);
        }
        runOnUiThread(new SetTextRunnable(this, data));
    }

    public void setOsdVisible(boolean visible) {
        if (osdController != null) {
            // Showing recomputes the screen width offsets stored in MyApplication, then
            // ShowViewRunnable runs after 500 ms; hiding is immediate.
            if (visible) {
                // 显示前重新计算控制栏宽度
                try {
                    MyApplication.offsetWidth1 = ScreenAdapter.offsetWidth(-2);
                    MyApplication.offsetWidth2 = ScreenAdapter.offsetWidth(-4);
                    MyApplication.offsetWidth3 = ScreenAdapter.offsetWidth(-6);
                    MyApplication.baseWidth = ScreenAdapter.baseWidth();
                    MyApplication.offsetWidth5 = ScreenAdapter.offsetWidth(2);
                    MyApplication.offsetWidth6 = ScreenAdapter.offsetWidth(4);
                    MyApplication.offsetWidth7 = ScreenAdapter.offsetWidth(6);
                } catch (Exception e) {
                    e.getMessage();
                }

                delayHandler.postDelayed(new ShowViewRunnable(this), 500L);
            } else {
                osdController.setVisibility(View.GONE);
            }
        }
    }

    public final void setPipVisible(boolean visible) {
        if (pipLayout == null)
            return;

        pipLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("NewApi")
    public final void hideOsd(boolean visible) {
        // Only true has an effect; startTimeshift passes false, so the bar is left as it is there.
        if (visible)
            setOsdVisible(false);
    }

    public final void showChannelInfo(boolean channel) {
        // The banner shows order and name and hides after 2 s through message 400; on the very
        // first run the tip layout shows instead and firstRun is saved.
        if (channel) {
            if (this.currentChannel != null) {
                channelOrderView.setText(currentChannel.getOrder());
                channelNameView.setText(currentChannel.getDname());
                nameView.setText(currentChannel.getDname());
            }
            if (!this.isFirstRun) {
                this.isFirstRun = true;
                PrefsUtils.put(this, "firstRun", true);
                this.channelStateView.setVisibility(View.GONE);
                showFirstTip();
            } else {
                this.channelStateView.setVisibility(View.VISIBLE);
            }
            this.uiHandler.removeMessages(400);
            this.uiHandler.sendEmptyMessageDelayed(400, 2000L);
        } else {
            this.channelStateView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载epg缓存
     */
    public final void loadEpgCache(String result, String channelId) {
        try {
            // Turns the day's JSON into EpgBean rows appended to epgItems: status 3 marks a past
            // entry with a URL, 4 the entry airing now, -1 every entry on a later day, and other
            // entries keep the bean's default.
            EpgModel model = new Gson().fromJson(result, new EpgModelTypeToken(this).getType());
            String date = epgDates.get(epgIndex).getYear() + "-" + epgDates.get(epgIndex).getDate();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (int i = 0; i < model.getData().size(); i++) {
                EpgModel.DataBean epgData = (EpgModel.DataBean) model.getData().get(i);
                EpgBean item = new EpgBean();
                item.setChannelId(channelId);
                item.setName(epgData.getName());
                item.setEpgId(epgData.getId());
                item.setStartTime(epgData.getStime());
                item.setEndTime(epgData.getEtime());
                item.setDesc(epgData.getComment());
                item.setUrl(epgData.getUrl());
                item.setType(epgData.getType());
                // Example for today: at 20:30, an entry 20:00-21:00 gets 4, an entry 18:00-19:00
                // with a URL gets 3, and 22:00-23:00 keeps the default.
                if (epgIndex < todayEpgIndex && !TextUtils.isEmpty(epgData.getUrl())) {
                    item.setStatue(3);
                } else if (epgIndex == todayEpgIndex) {
                    Date start = format.parse(date + " " + epgData.getStime());
                    Date end = format.parse(date + " " + epgData.getEtime());
                    long current = System.currentTimeMillis();
                    if (current >= start.getTime() && current <= end.getTime()) {
                        item.setStatue(4);
                    } else if (start.getTime() < current && !TextUtils.isEmpty(epgData.getUrl())) {
                        item.setStatue(3);
                    }
                } else {
                    item.setStatue(-1);
                }
                epgItems.add(item);
            }
            // Today's schedule is also stored in preferences under the channel id, as JSON whose
            // epglist holds each entry's name and a startime made of the day string, the start
            // time and :00.
            if (epgIndex == todayEpgIndex) {
                // today's programmes, under the channel id, are the time-shift scale's EPG (TimelineHandler)
                JSONArray scale = new JSONArray();
                for (int i = 0; i < model.getData().size(); i++) {
                    EpgModel.DataBean epgData = (EpgModel.DataBean) model.getData().get(i);
                    scale.put(new JSONObject().put("startime", date + " " + epgData.getStime() + ":00").put("name", epgData.getName()));
                }
                PrefsUtils.put(this, channelId, new JSONObject().put("epglist", scale).toString());
            }
            // Message 101 refreshes the EPG list on mHandler's thread.
            mHandler.sendEmptyMessage(101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void registerHomeWatcher(Context context) {
        // The receiver is kept in homeWatcher so onDestroy can unregister it.
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeWatcher, intentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * 处理直播流事件，onPrepared 时取到播放地址返回 true
     */
    public final boolean handleLiveStreamEvent(String eventType, String jsonData) {
        // Unparseable JSON returns false for any event, so onPrepared then plays nothing.
        JSONObject json = null;
        try {
            json = new JSONObject(jsonData);
        } catch (JSONException ignored) {
        }
        if (json == null) {
            return false;
        }

        String showString = null;

        if (eventType.equals("onInited")) {
            System.out.println("---=tvcore onInited");
            if (json.optInt("tvcore", 1) == 0) {
                showString = "Ready to go!";
            } else {
                showString = "Init error!";
            }
        }

        if (eventType.equals("onPrepared")) {
            System.out.println("---=tvcore onPrepared");
            // streamType 0 takes the event's http URL and any other value its hls URL; a missing
            // key returns false and nothing plays.
            if (PlayerSettings.streamType == 0) {
                if (json.optString("http", null) == null) {
                    return false;
                }
                playUrl = json.optString("http", null);
            } else {
                if (json.optString("hls", null) == null) {
                    return false;
                }
                playUrl = json.optString("hls", null);
            }
        }

        if (eventType.equals("onInfo")) {
            // Integer arithmetic: a download_rate of 200000 gives 200000 * 8 / 1000 / 8 = 200.
            showString = String.valueOf(json.optInt("download_rate", 0) * 8 / 1000 / 8);
        }

        if (eventType.equals("onStop")) {
            // Codes -100 and -113 move to the next source, -104 shows the retry status, and any
            // other code is shown as it is.
            int code = json.optInt("errno", 1);
            System.out.println("---=onStop code = " + code);
            showString = "" + code;
            switch (code) {
                case -100:
                case -113:
                    playNextUrl();
                    break;
                case -104:
                    System.out.println("Retry -- ");
                    currentChannel.getUrl();
                    showString = "-104";
                    break;
                default:
                    break;
            }
        }

        if (showString != null) {
            showStatus(showString);
        }
        // true means the event was parsed; only onPrepared's result changes what onEvent does.
        return true;
    }

    /**
     * 设置标题
     */
    public final void setTitleText(String title, int total, int status) {
        // Example: title News, total 30, status 4 shows News(4/30).
        if (titleView != null) {
            titleView.setText(title + "(" + status + "/" + total + ")");
        }
    }

    public void switchPipUrl(String url) {
        AppConfig.logStep("step:pip switchPipUrl " + url);
        // Without a PIP player this only creates one through initPipPlayer, which plays pipUrl
        // rather than the url argument.
        if (pipPlayer == null) {
            initPipPlayer();
            return;
        }
        // With a player, the stream is replaced in place and a switch tip shows; unlike
        // startPipPlay, no surface or scheme check happens here.
        setPipVisible(true);
        pipLoadingView.setVisibility(View.VISIBLE);
        pipPlayer.stop();
        pipPlayer.setMediaSource(buildPipMediaSource(Uri.parse(url)));
        pipPlayer.prepare();
        pipPlayer.play();
        ErrorLog.show(getResources().getString(R.string.pip_switch_tip));
    }

    /**
     * 开始回看
     */
    public final void startTimeshift(String timeshiftUrl) {
        // Only channels flagged timeshift 1 enter time-shift. The flags, badge and progress are
        // set before the URL check, so an empty URL returns with them already set.
        if (currentChannel.getTimeshift() == 1) {
            //设置时移播放
            isTimeshifting = true;
            MyApplication.isTimeShift = true;
            MyApplication.timeShiftUsed = true;
            MyApplication.resetTimeShiftCalendar = true;
            iv_timeshift.setVisibility(View.VISIBLE);
            attachOsdPlayer();
            // Progress 100 places the seek bar at its end when time-shift begins.
            osdController.setSeekProgress(100);
            osdController.progressPercent = 100;
            osdController.resetIndicatorTime();
            if (TextUtils.isEmpty(timeshiftUrl)) {
                return;
            }
            this.timeshiftUrl = timeshiftUrl;
            setListVisible(false);
            showChannelInfo(false);
            hideOsd(false);
            playTimeshiftUrl(this.timeshiftUrl);
            // ShowControlsRunnable is posted to run 2 s later.
            delayHandler.postDelayed(new ShowControlsRunnable(this), 2000L);
        }
    }

    public void setLoadingVisible(boolean show) {
        // The animation starts and stops only when visibility actually changes; the name labels
        // update whenever the channel has a name.
        if (show) {
            if (loadAnimLayout.getVisibility() == View.GONE) {
                loadAnimLayout.setVisibility(View.VISIBLE);
                loadAnimation.start();
            }
            if (currentChannel == null || TextUtils.isEmpty(currentChannel.getDname()))
                return;
            nameView.setText(currentChannel.getDname());
            rightNameView.setText(currentChannel.getDname());
            nowPlayingView.setText(getResources().getString(R.string.str_now_playing));
        } else {
            if (loadAnimLayout.getVisibility() == View.VISIBLE) {
                loadAnimLayout.setVisibility(View.GONE);
                loadAnimation.stop();
            }
        }
    }

    public final void setupPipMenu(RecyclerView rvAudio, View audioTab) {
        // The entries follow handleAction's numbering: open is 0, close is 1, zoom is 2.
        String[] strArray = {
                getResources().getString(R.string.pip_open_str),
                getResources().getString(R.string.pip_close_str),
                getResources().getString(R.string.pip_zoom_str)
        };
        rvAudio.setAdapter(new AudioListAdapter(this, strArray));
        rvAudio.post(new GridFocusUpLinker(this, rvAudio, audioTab));
    }

    public final void setupAudioMenu(RecyclerView rvAudio, View audioTab) {
        rvAudio.setAdapter(new AudioTrackAdapter(mContext, audioTracks, this));

        // Scrolls to the saved track, capped at the last index: with 3 tracks and a saved 5, row 2
        // is shown.
        int indexOfPosition = audioTracks.size() - 1;
        int lastClickItem = (Integer) PrefsUtils.get(mContext, "trackType", 0);//刷新后保持选中位置

        rvAudio.scrollToPosition(Math.min(lastClickItem, indexOfPosition));
        rvAudio.post(new ListFocusUpLinker(this, rvAudio, audioTab));
    }

    public final Model_LiveProgram findProgramByOrder(String order) {
        if ((this.programs != null) && (this.programs.size() > 0)) {
            for (int i = 0; i < this.programs.size(); i++) {
                // Orders are compared as strings, so 12 does not match 012, and a null argument
                // becomes the text null.
                if (this.programs.get(i).getOrder().equals("" + order)) {
                    return this.programs.get(i);
                }
            }
        }
        return null;
    }

    public final MediaSource buildMediaSource(Uri uri) {
        // Picks DASH, SmoothStreaming or HLS from the URI by Util.inferContentType, otherwise a
        // progressive source, all over dataSourceFactory.
        int contentType = Util.inferContentType(uri);
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(uri);
        mediaItemBuilder.setMimeType("application/dash+xml");
        MediaItem mediaItem = mediaItemBuilder.build();

        switch (contentType) {
            case C.CONTENT_TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            default:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        }
    }

    public final MediaSource buildPipMediaSource(Uri uri) {
        // The same choice as buildMediaSource, but over a fresh factory from
        // buildDataSourceFactory that carries the extra request properties.
        int contentType = Util.inferContentType(uri);
        DataSource.Factory pipDataSourceFactory = buildDataSourceFactory();
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(uri);
        MediaItem mediaItem = mediaItemBuilder.build();
        if (contentType == C.CONTENT_TYPE_DASH) {
            return new DashMediaSource.Factory(pipDataSourceFactory).createMediaSource(mediaItem);
        } else if (contentType == C.CONTENT_TYPE_SS) {
            return new SsMediaSource.Factory(pipDataSourceFactory).createMediaSource(mediaItem);
        } else if (contentType == C.CONTENT_TYPE_HLS) {
            return new HlsMediaSource.Factory(pipDataSourceFactory).createMediaSource(mediaItem);
        } else {
            return new ProgressiveMediaSource.Factory(pipDataSourceFactory).createMediaSource(mediaItem);
        }
    }

    /**
     * 选择音轨
     */
    public final void selectTrack(Format track) {
        // The cast holds because initPlayer builds the player with a DefaultTrackSelector; nothing
        // happens while no tracks are mapped yet.
        DefaultTrackSelector defaultTrackSelector = (DefaultTrackSelector) player.getTrackSelector();
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = defaultTrackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }

        // Only audio renderers are searched; the first group and track whose Format equals the
        // argument gets a selection override and the method returns, so a format with no match
        // changes nothing.
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
            TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
            // 只处理音频渲染器
            if (player.getRendererType(rendererIndex) != C.TRACK_TYPE_AUDIO) {
                continue;
            }
            for (int groupIndex = 0; groupIndex < rendererTrackGroups.length; groupIndex++) {
                TrackGroup trackGroup = rendererTrackGroups.get(groupIndex);
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    if (trackGroup.getFormat(trackIndex).equals(track)) {
                        DefaultTrackSelector.SelectionOverride trackSelectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
                        DefaultTrackSelector.Parameters.Builder builder = defaultTrackSelector.buildUponParameters();
                        builder.setSelectionOverride(rendererIndex, rendererTrackGroups, trackSelectionOverride);
                        defaultTrackSelector.setParameters(builder);
                        return;
                    }
                }
            }
        }
    }

    private static class ProgramListHandler extends Handler {

        public final WeakReference<MyPlayerActivity> activityRef;

        public ProgramListHandler(MyPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyPlayerActivity activity = activityRef.get();
            if (activity == null) return;

            // Opening the lists also restarts their auto-hide timer. Category 0 shows and counts
            // the favourites; any other shows its programsByClassify list, or nothing when absent.
            activity.setListVisible(true);
            activity.rightPrograms.clear();
            if (activity.selectedClassifyPos == 0) {
                activity.rightPrograms.addAll(activity.favoriteChannels != null ? activity.favoriteChannels : new ArrayList<>());
                activity.channelCount = activity.favoriteChannels.size();
            } else {
                activity.rightPrograms.addAll(activity.programsByClassify.get(activity.selectedClassifyPos) != null ? activity.programsByClassify.get(activity.selectedClassifyPos) : new ArrayList<>());
            }
            // The adapter receives the playing channel's order and the favourites, so
            // currentChannel must not be null here.
            activity.rightAdapter.updateData(activity.currentChannel.getOrder(), activity.favoriteChannels != null ? activity.favoriteChannels : new ArrayList<>());
            try {
                // The title comes from classifies at the position selectedClassifyPos; an
                // out-of-range position is caught and keeps the old title.
                activity.mTitle = activity.classifies.get(activity.selectedClassifyPos).getClassify();
                if (activity.selectedClassifyPos != 0) {
                    activity.channelCount = activity.programsByClassify.get(activity.selectedClassifyPos).size();
                }
                activity.setTitleText(activity.mTitle, activity.channelCount, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class UiHandler extends Handler {

        public final WeakReference<MyPlayerActivity> activityRef;

        public UiHandler(MyPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyPlayerActivity activity = activityRef.get();
            if (activity == null) return;

            switch (msg.what) {
                // Last start-up step after initFromIntent: build the lists, attach listeners, then
                // play.
                case 1:
                    activity.setupLists();
                    activity.bindListeners();
                    activity.playCurrentChannel();
                    break;
                case 22:
                    activity.leftListView.setSelection(0);
                    break;
                case 51:
                    try {
                        AdMode.DataBean dataBean = (AdMode.DataBean) msg.obj;
                        if (dataBean != null) {
                            activity.adTextView.setText(dataBean.getText());
                            activity.adTextView.init(activity.getWindowManager());
                            // Example: showtime 15 scrolls for 15000 ms, and 0 scrolls for 60000
                            // ms.
                            if (dataBean.getShowtime() == 0) {
                                // 0表示常驻
                                activity.adTextView.startScroll(60000L);
                            } else {
                                activity.adTextView.startScroll(dataBean.getShowtime() * 1000);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 200:
                    activity.setListVisible(false);
                    break;
                case 400:
                    activity.showChannelInfo(false);
                    break;
                case 300:
                    activity.noChannelView.setText("");
                    break;
                case 301:
                    // 数字选台
                    try {
                        // Leading zeros vanish in parsing, so typed 0012 looks up order 12. A miss
                        // shows a notice cleared by message 300 after 2 s, a hit plays through
                        // exitTimeshift, and non-numeric text is ignored.
                        int number = Integer.parseInt(activity.numberView.getText().toString());
                        activity.numberView.setText("");
                        Model_LiveProgram program = activity.findProgramByOrder("" + number);
                        if (program == null) {
                            activity.noChannelView.setText("没有此频道");
                            sendEmptyMessageDelayed(300, 2000L);
                        } else {
                            activity.currentChannel = program;
                            activity.exitTimeshift();
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inner, non-static class, so it reads and changes the activity's fields directly.
     */
    class AiMsgReceiver extends BroadcastReceiver {

        public AiMsgReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppConfig.logStep("etv.ai.msg===receive==" + intent.getStringExtra("channelid") + "===" + intent.getStringExtra("type"));
            // A5 saves the playing channel as a favourite and refreshes favourites through
            // delayHandler message 0; A2 and A3 zap up and down; back and exit act like those
            // actions; A1 tunes by order and any other type by id, both through exitTimeshift.
            if (intent.getAction().equals("etv.ai.msg")) {
                String index = intent.getStringExtra("channelid");
                String type = intent.getStringExtra("type");
                try {
                    if ("A5".equals(type)) {
                        dbHelper.saveFavorite(currentChannel);
                        Toast.makeText(mContext, getResources().getString(R.string.tips1), Toast.LENGTH_LONG).show();
                        rightAdapter.updateData(currentChannel.getOrder(), dbHelper.getFavorites());
                        delayHandler.sendEmptyMessage(0);
                    } else if ("A2".equals(type)) {
                        dispatchKey(KeyEvent.KEYCODE_DPAD_UP);
                    } else if ("A3".equals(type)) {
                        dispatchKey(KeyEvent.KEYCODE_DPAD_DOWN);
                    } else if ("back".equalsIgnoreCase(type)) {
                        dispatchKey(KeyEvent.KEYCODE_BACK);
                    } else if ("exit".equalsIgnoreCase(type)) {
                        close();
                    } else {
                        Model_LiveProgram program;
                        if ("A1".equals(type)) {
                            program = findProgramByOrder(index);
                        } else {
                            program = findProgramById(index);
                        }
                        if (program == null) {
                            System.out.println("no this video");
                        } else {
                            currentChannel = program;
                            exitTimeshift();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static class InitHandler extends Handler {

        public final WeakReference<MyPlayerActivity> activityRef;

        public InitHandler(MyPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyPlayerActivity activity = activityRef.get();
            if (activity == null) return;

            switch (msg.what) {
                case 0:
                    // Message 0 reloads favourites from the database into key 0 of
                    // programsByClassify.
                    activity.favoriteChannels = activity.dbHelper.getFavorites();
                    activity.programsByClassify.put(0, (activity.favoriteChannels != null) ? activity.favoriteChannels : new ArrayList<>());
                    break;
                case 666:
                    // Message 666 hides the right loading layout through adHelper while it is
                    // visible.
                    if (activity.rightLoadingLayout.getVisibility() == View.VISIBLE) {
                        activity.adHelper.hide(activity, activity, activity.rightLoadingLayout);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static class MainHandler extends Handler {

        public final WeakReference<MyPlayerActivity> activityRef;

        public MainHandler(MyPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyPlayerActivity activity = activityRef.get();
            if (activity == null) return;

            switch (msg.what) {
                case 100:
                    activity.dataAdapter.notifyDataSetChanged();
                    break;
                case 101:
                    activity.epgAdapter.notifyDataSetChanged();
                    break;
                case 102:
                    // Message 102: a date was chosen and arg1 carries its position; the old EPG
                    // rows are cleared before loadEpg.
                    activity.epgIndex = msg.arg1;
                    activity.epgItems.clear();
                    activity.epgAdapter.notifyDataSetChanged();
                    activity.loadEpg();
                    break;
                case 103:
                    activity.loadEpgDates();
                    break;
                case 105:
                    try {
                        int position = msg.arg1;
                        // Message 105: a program row is highlighted and arg1 carries its position,
                        // which also becomes the title's status as position + 1.
                        activity.pendingProgram = activity.rightPrograms.get(position);
                        activity.programPos = position;
                        activity.setListVisible(true);
                        activity.timeshiftUrl = activity.pendingProgram.getTimeshifturl();
                        activity.setTitleText(activity.mTitle, activity.channelCount, position + 1);
                        currentChannelId = activity.rightPrograms.get(position).getId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 106:
                    activity.showEpg(msg.arg1);
                    break;
                case 107:
                    activity.switchChannel((Boolean) msg.obj);
                    break;
                case 108:
                    AppConfig.logStep("step:pip exoplayer play err, retry= " + activity.pipPlayer);
                    if (activity.pipPlayer != null) {
                        activity.startPipPlay();
                    }
                    break;
                case 109:
                    // 播放卡顿重试
                    activity.retryCount++;
                    AppConfig.logStep("step:main exo buffering timeout, retryCount=" + activity.retryCount + "/3");
                    if (activity.retryCount <= 3 && !isTimeshifting && activity.player != null) {
                        activity.retryPlay();
                    }
                    break;
                case 111:
                    // Message 111 shows the CPU temperature and posts itself again every 5 s until
                    // the handler is cleared.
                    activity.tempView.setText(DeviceInfo.cpuTemperature());
                    sendEmptyMessageDelayed(111, 5000L);
                    break;
                case 112:
                    activity.saveHistory();
                    break;
                default:
                    break;
            }
        }
    }

    // Accessors the listeners and tasks of app.player.listener call.
    public static ControlsAnimator getAdHelper(MyPlayerActivity activity) {
        return activity.adHelper;
    }

    public static ArrayList<AudioTrackInfo> getAudioTracks(MyPlayerActivity activity) {
        return activity.audioTracks;
    }

    public static TextView getBufferPromptView(MyPlayerActivity activity) {
        return activity.bufferPromptView;
    }

    public static int getChannelCount(MyPlayerActivity activity) {
        return activity.channelCount;
    }

    /**
     * Returns selectedClassifyPos, the highlighted category, not classifyPos.
     */
    public static int getClassifyPos(MyPlayerActivity activity) {
        return activity.selectedClassifyPos;
    }

    /**
     * These helpers are static and take the activity as a parameter, so getContext here is an
     * overload and does not replace the activity's own method.
     */
    public static Context getContext(MyPlayerActivity activity) {
        return activity.mContext;
    }

    public static Model_LiveProgram getCurrentChannel(MyPlayerActivity activity) {
        return activity.currentChannel;
    }

    public static String getCurrentUrl(MyPlayerActivity activity) {
        return activity.currentUrl;
    }

    public static DateAdapter getDataAdapter(MyPlayerActivity activity) {
        return activity.dataAdapter;
    }

    public static ListView getDataListView(MyPlayerActivity activity) {
        return activity.dataListView;
    }

    public static DbHelper getDbHelper(MyPlayerActivity activity) {
        return activity.dbHelper;
    }

    public static Handler getDelayHandler(MyPlayerActivity activity) {
        return activity.delayHandler;
    }

    public static ArrayList<EpgDateBean.DataBean.DatelistBean> getEpgDates(MyPlayerActivity activity) {
        return activity.epgDates;
    }

    public static int getEpgIndex(MyPlayerActivity activity) {
        return activity.epgIndex;
    }

    public static ArrayList<EpgBean> getEpgItems(MyPlayerActivity activity) {
        return activity.epgItems;
    }

    public static ImageView getErrorIcon(MyPlayerActivity activity) {
        return activity.errorIcon;
    }

    public static CategoryAdapter getLeftAdapter(MyPlayerActivity activity) {
        return activity.leftAdapter;
    }

    public static ListView getLeftListView(MyPlayerActivity activity) {
        return activity.leftListView;
    }

    public static LinearLayout getListLayout(MyPlayerActivity activity) {
        return activity.listLayout;
    }

    public static Handler getMainHandler(MyPlayerActivity activity) {
        return activity.mHandler;
    }

    public static PlayerOverlay getOsdController(MyPlayerActivity activity) {
        return activity.osdController;
    }

    public static TextView getPipLoadingView(MyPlayerActivity activity) {
        return activity.pipLoadingView;
    }

    public static ExoPlayer getPipPlayer(MyPlayerActivity activity) {
        return activity.pipPlayer;
    }

    public static int getPipRetry(MyPlayerActivity activity) {
        return activity.pipRetry;
    }

    public static ExoPlayer getPlayer(MyPlayerActivity activity) {
        return activity.player;
    }

    public static Handler getProgramHandler(MyPlayerActivity activity) {
        return activity.programHandler;
    }

    public static int getProgramPos(MyPlayerActivity activity) {
        return activity.programPos;
    }

    public static ProgramAdapter getRightAdapter(MyPlayerActivity activity) {
        return activity.rightAdapter;
    }

    public static ListView getRightListView(MyPlayerActivity activity) {
        return activity.rightListView;
    }

    public static FrameLayout getRightLoadingLayout(MyPlayerActivity activity) {
        return activity.rightLoadingLayout;
    }

    public static List<Model_LiveProgram> getRightPrograms(MyPlayerActivity activity) {
        return activity.rightPrograms;
    }

    public static TextView getRightTimeView(MyPlayerActivity activity) {
        return activity.rightTimeView;
    }

    public static FrameLayout getTipLayout(MyPlayerActivity activity) {
        return activity.tipLayout;
    }

    /**
     * A static overload with a parameter; Activity's own getTitle() is left as it is.
     */
    public static String getTitle(MyPlayerActivity activity) {
        return activity.mTitle;
    }

    public static TVCore getTvCore(MyPlayerActivity activity) {
        return activity.tvCore;
    }

    public static Handler getUiHandler(MyPlayerActivity activity) {
        return activity.uiHandler;
    }

    /**
     * Writes selectedClassifyPos, the same field getClassifyPos reads.
     */
    public static void setClassifyPos(MyPlayerActivity activity, int value) {
        activity.selectedClassifyPos = value;
    }

    public static void setCurrentChannel(MyPlayerActivity activity, Model_LiveProgram value) {
        activity.currentChannel = value;
    }

    public static void setEpgIndex(MyPlayerActivity activity, int value) {
        activity.epgIndex = value;
    }

    public static void setTodayEpgIndex(MyPlayerActivity activity, int value) {
        activity.todayEpgIndex = value;
    }

    public static void setPipRetry(MyPlayerActivity activity, int value) {
        activity.pipRetry = value;
    }

    public static void setPipOpening(MyPlayerActivity activity, boolean value) {
        activity.pipOpening = value;
    }

    public static void setProgramPos(MyPlayerActivity activity, int value) {
        activity.programPos = value;
    }

    /**
     * Changes how close saves the position: 0 saves it in the favourites form.
     */
    public static void setCurrentClassifyId(MyPlayerActivity activity, int value) {
        activity.currentClassifyId = value;
    }

    public static void setRetryCount(MyPlayerActivity activity, int value) {
        activity.retryCount = value;
    }

    public static void incrementPipRetry(MyPlayerActivity activity) {
        activity.pipRetry++;
    }

    public static void callAttachPipSurface(MyPlayerActivity activity) {
        activity.attachPipSurface();
    }

    public static void callAttachPlayer(MyPlayerActivity activity) {
        activity.attachOsdPlayer();
    }

    /**
     * The same routing as dispatchPlayUrl, with no loading or banner changes.
     */
    public static void callDispatchPlay(MyPlayerActivity activity, String channelUrl) {
        activity.dispatchPlayUrl(channelUrl);
    }

    public static void callHandleAction(MyPlayerActivity activity, int action) {
        activity.handleAction(action);
    }

    public static void callHideOsd(MyPlayerActivity activity, boolean visible) {
        activity.hideOsd(visible);
    }

    /**
     * Runs the channel build, which ends by posting uiHandler message 1.
     */
    public static void callInitData(MyPlayerActivity activity) {
        activity.initFromIntent();
    }

    public static void callLoadEpgCache(MyPlayerActivity activity, String result, String channelId) {
        activity.loadEpgCache(result, channelId);
    }

    public static void callLoadEpgDates(MyPlayerActivity activity) {
        activity.loadEpgDates();
    }

    public static void callReleasePip(MyPlayerActivity activity) {
        activity.releasePip();
    }

    public static void callRetryPlay(MyPlayerActivity activity) {
        activity.retryPlay();
    }

    public static void callSetListVisible(MyPlayerActivity activity, boolean visible) {
        activity.setListVisible(visible);
    }

    public static void callSetPipVisible(MyPlayerActivity activity, boolean visible) {
        activity.setPipVisible(visible);
    }

    public static void callSetTitle(MyPlayerActivity activity, String title, int total, int status) {
        activity.setTitleText(title, total, status);
    }

    public static void callShowChannelInfo(MyPlayerActivity activity, boolean channel) {
        activity.showChannelInfo(channel);
    }

    public static void callLoadChannelData(MyPlayerActivity activity) {
        activity.loadChannelData();
    }

    public static void callSyncSelection(MyPlayerActivity activity) {
        // Positions the lists on the playing channel before they are opened.
        activity.selectCurrentInList();
    }
}
