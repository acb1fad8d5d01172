/*
 * Plays a list of videos handed over in the starting intent, through either an APlayer instance or
 * the platform MediaPlayer, picked by isStb. onCreate runs in a fixed order: read the intent and
 * set the layout, bind views, create handlers, players and the control panel, register receivers,
 * then start the current video. Starting or switching turns an HTTP stream's host into a cached IP
 * where one is known, then posts a play request to playUrlHandler. Control bar, buffer, list and
 * load-layer changes are posted as Messages to playHandler rather than set directly. Touch drags
 * adjust volume or brightness, and the menu key opens a popup of dates and per-date program items
 * cached by rid plus date.
 */
package com.jalderen.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aplayer.aplayerandroid.APlayerAndroid;
import com.ev.player.model.VodVideo;
import com.jalderen.model.DateModel;
import com.jalderen.model.ItemModel;
import com.yby.v13.venus.tv.R;

import app.common.util.DensityUtil;
import app.common.util.Logger;
import app.dns.AppConfig;
import app.dns.ServerRequests;
import app.playback.adapter.ContentAdapter;
import app.playback.adapter.DateAdapter;
import app.playback.control.APlayerBufferListener;
import app.playback.control.APlayerOpenCompleteListener;
import app.playback.control.APlayerOpenSuccessListener;
import app.playback.control.APlayerPlayCompleteListener;
import app.playback.control.APlayerPlayStateChangeListener;
import app.playback.control.APlayerSeekCompleteListener;
import app.playback.control.APlayerShowSubtitleListener;
import app.playback.control.APlayerSurfaceDestroyListener;
import app.playback.control.BackResetTask;
import app.playback.control.ChoiceClickListener;
import app.playback.control.ChoiceFocusChangeListener;
import app.playback.control.ChoiceTouchListener;
import app.playback.control.ContentItemClickListener;
import app.playback.control.ControllerRegistry;
import app.playback.control.DateItemClickListener;
import app.playback.control.DateListType;
import app.playback.control.GlobalConfig;
import app.playback.control.ItemListCallback;
import app.playback.control.ItemListRefreshRunnable;
import app.playback.control.ItemListType;
import app.playback.control.MainHandler;
import app.playback.control.MediaHandler;
import app.playback.control.PBMsgReceiver;
import app.playback.control.PauseClickListener;
import app.playback.control.PlayHandler;
import app.playback.control.PlayUrlHandler;
import app.playback.control.PlayerControlPanel;
import app.playback.control.ProgressRunnable;
import app.playback.control.ProgressTimerTask;
import app.playback.control.VideoItemClickListener;
import app.playback.control.adapter.VideoAdapter;
import app.playback.control.util.ScreenUtils;
import app.widget.base.popup.PopupDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own key, touch, gesture and MediaPlayer listener, so the views bound in
 * bindViews and the MediaPlayer built in initMediaPlayer all call back into the methods below.
 */
public class PBMyPlayerActivity extends Activity
		implements View.OnKeyListener, View.OnTouchListener, GestureDetector.OnGestureListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnSeekCompleteListener {
	/**
	 * URL last handed to playback; loadCurrentVod and startPlay refresh it from currentVod, and
	 * loadCurrentVod may swap its host for a cached IP.
	 */
	public String playUrl = null;
	// 数据源
	public List<VodVideo> vodList;
	/**
	 * Position of currentVod in vodList; moveIndex undoes any step that would leave the range 0 to
	 * size minus one.
	 */
	public int vodIndex;
	/**
	 * Shown alone in videoFileNameView and as the title prefix; updateTitle turns null into an
	 * empty string.
	 */
	public String programName = "";
	public TextView videoNameView;
	public TextView videoFileNameView;
	public long mCount;
	public SurfaceView surfaceView;
	public SurfaceHolder holder;
	public RelativeLayout vodLoadAnim;
	public TextView tv_info;
	public ImageView loadImg;
	public RelativeLayout loadAnimTop;
	public ImageView bufferImg;
	public TextView bufferPrompt;
	public TextView bufferPromptTop;
	public boolean isPreparing = true; // 是否正在准备视频，如果是，则禁止触摸

	public ImageButton choiceTvButton; // 进入到ChoiceTv界面
	// 选集控件
	public TextView selectVideo;
	public GridView videoGrid;
	public VideoAdapter videoAdapter; // 选集adapter
	public LinearLayout gvListLayout; // gridView的LinearLayout布局
	/**
	 * readScreenSize fills these four; screenWidth splits the screen into volume and brightness
	 * halves in onScroll and screenHeight scales brightness drags.
	 */
	public int bufferWidth;// 缓冲提示图片的宽
	public int bufferHeight;// 缓冲提示图片的高
	public int screenWidth; // 屏幕的宽
	public int screenHeight;// 屏幕的高
	public LinearLayout choiceTvLayout;
	// 是否上一次播放到一半时退出
	public boolean hasHistory = false;
	// 如果有上次播放记录，则此对象为上次播放的位置
	public long historyPos = 0;
	public TextView bufferTxt; // 缓冲提示文字
	public RelativeLayout containerBigPause; // 暂停按钮
	public RelativeLayout vodBufferLayout; // load 动画层
	public LinearLayout topLinearLayout; // Top显示层
	public View mContainer; // osdContainer
	public Logger logger = Logger.getLogger();
	// 账号终端:0代表TV(STB),1代表pad
	public String tvOrPad = "0";
	// 是否使用APlayer播放
	public boolean isStb;

	// APlayer部分
	public final int stateOpening = 2; // 初始化播放器
	/**
	 * Compared with aPlayer.getState() in togglePlayPause to decide whether a press pauses.
	 */
	public final int stateStarted = 4; // "开始播放"
	public final int statePaused = 5; // "暂停播放"
	/**
	 * playHttpUrl sets this at the start of every switch.
	 */
	public boolean isSwitching = false;
	public APlayerAndroid aPlayer;
	public PlayerControlPanel controlBar;
	/**
	 * initOsd registers controlBar here under a fixed string key.
	 */
	public ControllerRegistry osdManager;

	// 系统MediaPlayer部分
	public MediaPlayer mMediaPlayer;
	public int mVideoWidth;
	public int mVideoHeight;

	/**
	 * playHandler receives every UI-state message; playUrlHandler receives play requests with what
	 * 2 and the URL as obj, arg1 being 1 from startPlay and 2 from playHttpUrl.
	 */
	public Handler playHandler;
	public Handler playUrlHandler;
	/**
	 * The send helpers pair with these codes as follows: sendLoadVisible posts msgLoadVisible,
	 * sendShowControl posts msgShowControlBar, sendTitleVisible posts msgTitleVisible,
	 * sendControlVisible posts msgControlVisible, sendPauseVisible posts msgPauseVisible and
	 * sendListVisible posts msgListVisible.
	 */
	public final int msgLoadVisible = 1;
	public final int msgShowControlBar = 3;
	public final int msgTitleVisible = 4;
	public final int msgControlVisible = 5;
	public final int msgPauseVisible = 6;
	public final int msgListVisible = 7;
	public final int msgProgress = 8;
	/**
	 * Set at once by sendLoadVisible and onSeekComplete, ahead of the matching playHandler
	 * message being handled.
	 */
	public boolean loadVisible = true;
	// 底部浮层
	public String nowRid;
	/**
	 * Program items of the selected date; requestItems replaces it with a new empty list before
	 * each request, and saveItemCache stores it under nowRid plus currentDate.
	 */
	public List<ItemModel.Data> itemList = new ArrayList<ItemModel.Data>();

	// 日期 子项 对话框
	public List<DateModel> dateList;
	public GridView dateGrid;
	public ListView contentListView;

	public View contentView;
	// 日期
	public String mDate;
	// 子项
	public String listContent;
	// 当前选中的日期索引，未选中时为-1
	public int dateIndex = -1;
	public String currentDate = null;
	public DateAdapter dateAdapter; // 日期adapter
	public ContentAdapter contentAdapter; // 按日期的节目单adapter
	/**
	 * Keyed by nowRid and currentDate joined with no separator, e.g. rid "A" and date "D" give key
	 * "AD"; selectDate checks it before any network request.
	 */
	public HashMap<String, List<ItemModel.Data>> itemCache = new HashMap<String, List<ItemModel.Data>>();
	public boolean isItemLoading;
	public int playerState = 0;

	/**
	 * A new Timer per startProgressTimer; stopProgressTimer and exit cancel it.
	 */
	public Timer playTimer;
	public AudioManager audioManager;
	/**
	 * maxVolume is read once in bindViews and divides the volume percentage; currentVolume is
	 * reread from AudioManager on each volume scroll.
	 */
	public int maxVolume, currentVolume;
	public RelativeLayout gesture_progress_layout;// 播放控制中间的布局
	public RelativeLayout gesture_volume_layout;
	public RelativeLayout gesture_bright_layout;
	public TextView geture_tv_volume_percentage;// 音量百分比
	public TextView geture_tv_bright_percentage;// 亮度百分比
	public ImageView gesture_iv_player_volume;// 音量图标
	public ImageView gesture_iv_player_bright;// 亮度图标
	// 滑动判断
	public GestureDetector gestureDetector;
	public TimerTask playTimerTask;
	/**
	 * The last popup built by showPopup.
	 */
	public PopupDialog dialog;

	public Context mContext;
	// 接收com.pb.msg消息
	public BroadcastReceiver msgReceiver = new PBMsgReceiver(this);
	public final int msgKeyDown = 1;
	public Handler mediaHandler;
	public final int msgSwitch = 4;
	public final int msgSeekDone = 2;
	public final int msgFinish = 3;
	// 当前播放的vod
	public VodVideo currentVod;
	// 暂停播放的listener
	public View.OnClickListener pauseClickListener = new PauseClickListener(this);
	/**
	 * 选集区域的item事件
	 */
	public AdapterView.OnItemClickListener videoItemClickListener = new VideoItemClickListener(this);

	// choiceTv部分
	/**
	 * 选节目按钮的监听事件
	 */
	public View.OnClickListener choiceClickListener = new ChoiceClickListener(this);

	/**
	 * Shared by choiceTvButton and selectVideo in bindViews.
	 */
	public View.OnTouchListener choiceTouchListener = new ChoiceTouchListener(this);
	// 控制栏由触摸唤出时为true，此时不处理滑动手势
	public boolean isSeekingGesture = false;

	/**
	 * progressRunnable callbacks are removed from this handler in loadCurrentVod and onDestroy.
	 */
	public final Handler handler = new Handler();

	public Runnable progressRunnable = new ProgressRunnable(this);

	/**
	 * Counts back presses made while neither the list nor the control bar is showing; a count
	 * above 1 exits.
	 */
	public int backPressCount = 0;
	/**
	 * Replaced by scheduleBackReset with a Timer that runs BackResetTask after 2000 ms.
	 */
	public Timer backTimer = new Timer();

	/**
	 * 手势相关
	 */
	public int gestureMode = 0;
	/**
	 * Set in onDown and cleared after the first handled scroll, so the mode is picked once per
	 * touch.
	 */
	public boolean gestureDown = false;
	/**
	 * Negative means not read yet; the first brightness drag loads the window value here and it
	 * then serves as the fixed base for later drags.
	 */
	public float brightness = -1;

	public HomeKeyReceiver homeKeyReceiverInstance = null;

	@SuppressLint("HandlerLeak")
	public Handler mainHandler = new MainHandler(this);

	/**
	 * 点击item的事件 加载内容
	 */
	public AdapterView.OnItemClickListener contentItemClickListener = new ContentItemClickListener(this);
	public AdapterView.OnItemClickListener dateItemClickListener = new DateItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order below matters: readIntent sets the layout that bindViews looks up, initAPlayer
		// needs surfaceView, initOsd needs the player instances, and resolveAndPlay posts to
		// handlers made by initHandlers.
		super.onCreate(savedInstanceState);
		mContext = this;
		// Asks the music service to stop before this activity's own audio starts.
		pauseMusicService();
		readIntent();
		// Keeps the display on for as long as this window is shown.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		readScreenSize();
		// 注册home键 广播
		registerHomeKeyReceiver();
		bindViews();
		// Must run before anything calls sendLoadVisible or startPlay, which post to playHandler
		// and playUrlHandler.
		initHandlers();
		initAPlayer();
		// 初始化system media
		if (!isStb) {
			// The MediaPlayer, holder and mediaHandler exist only when isStb is false; otherwise
			// mMediaPlayer stays null.
			initMediaPlayer();
		}
		// The control panel gets whichever player matches isStb, so both players must already be
		// created.
		initOsd();
		startLoadAnimation();
		// Needs videoGrid from bindViews and vodList from readIntent.
		initVideoAdapter();
		// 注册接受事件的广播
		registerMsgReceiver();
		// Runs last so that every view, handler and player it uses already exists.
		resolveAndPlay();
	}

	/**
	 * 通知系统音乐服务停止播放
	 */
	public final void pauseMusicService() {
		try {
			Intent intent = new Intent();
			intent.setAction("com.android.music.musicservicecommand.pause");
			intent.putExtra("command", "stop");
			sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取intent中的内容
	 */
	public final void readIntent() {
		Intent intent = getIntent();
		tvOrPad = intent.getStringExtra("tvOrPad");
		System.out.println("player tvOrPad = " + tvOrPad);
		if (tvOrPad.equals("0")) {
			setContentView(R.layout.myplayer720);
			System.out.println("-----client is stb");
			AppConfig.isStbClient = true;
			isStb = true;
		} else {
			setContentView(R.layout.myplayer720);
			System.out.println("-----client is pad");
			AppConfig.isStbClient = false;
			isStb = false;
		}
		// Unchecked cast of the serialized extra; the list elements must be VodVideo.
		vodList = (List<VodVideo>) intent.getSerializableExtra("videolist");
		programName = intent.getStringExtra("programName");
		nowRid = intent.getStringExtra("now_rid");
		mDate = intent.getStringExtra("mDate");
		listContent = intent.getStringExtra("listContent");
		hasHistory = intent.getBooleanExtra("hasHistory", false);
		if (hasHistory) {
			vodIndex = intent.getIntExtra("history_vod_index", 0);
			// The history position arrives as an int and is widened into the long historyPos.
			historyPos = intent.getIntExtra("history_vod_pos", 0);
		} else {
			vodIndex = intent.getIntExtra("index", 0);
		}
		// An index at or past the end leaves currentVod null, which makes the later play steps
		// return without playing.
		if (vodIndex < vodList.size())
			currentVod = vodList.get(vodIndex);
	}

	/**
	 * 加载并播放当前选中的视频
	 */
	public final void loadCurrentVod() {
		// 重置load动画
		bufferPrompt.setText("");
		bufferPromptTop.setText("");
		setLoadVisibility(View.GONE);
		if (handler != null)
			handler.removeCallbacks(progressRunnable);
		if (currentVod == null)
			return;
		playUrl = currentVod.getUrl();
		boolean m3u8 = false;
		// Only the URL's end is matched, so "…/a.m3u8?t=1" is not treated as a stream and skips
		// the host lookup.
		if (playUrl != null && playUrl.startsWith("http")
				&& (playUrl.endsWith(".m3u8") || playUrl.endsWith(".ts") || playUrl.endsWith(".key"))) {
			m3u8 = true;
		}
		if (m3u8) {
			Uri uri = Uri.parse(playUrl);
			String host = uri.getHost();
			String ip = GlobalConfig.hostIpMap.get(host);
			if (TextUtils.isEmpty(ip)) {
				playHttpUrl();
			} else {
				// String.replace swaps every occurrence of the host text in the URL, not only the
				// authority part.
				playUrl = playUrl.replace(host, ip);
				// 给currentVod 赋值
				currentVod.setUrl(playUrl);
				// The rewritten URL is written back into currentVod first because playHttpUrl
				// posts currentVod.getUrl(), not playUrl.
				playHttpUrl();
			}
		} else {
			// 启动播放
			playHttpUrl();
		}
	}

	/**
	 * 释放APlayer的资源
	 */
	public final void releaseAPlayer() {
		if (aPlayer != null) {
			aPlayer.destroy();
			initAPlayer();
		}
	}

	/**
	 * 重置video的大小
	 */
	public final void resetVideoSize() {
		mVideoWidth = 0;
		mVideoHeight = 0;
	}

	/**
	 * 切换视频前的赋值 只在切换视频时调用
	 */
	public final void playHttpUrl() {
		isSwitching = true;
		// 隐藏标题栏
		this.sendTitleVisible(false);
		// 显示load图层
		this.sendLoadVisible(true);
		// 隐藏上一个视频的图片
		this.setLoadVisibility(View.GONE);
		// 判断是否是在线视频
		if (playUrl.indexOf("http") == 0) {
			System.out.println("======= switch play  http");
			// 在上方显示缓冲层
			bufferPromptTop.setVisibility(View.GONE);
			// 关闭bufferProgress
			bufferPrompt.setVisibility(View.GONE);
			// 不用于本地视频
			Message m = new Message();
			m.what = 2;
			m.obj = currentVod.getUrl();
			m.arg1 = 2;
			playUrlHandler.sendMessage(m);
		}
	}

	/**
	 * 读取屏幕的大小
	 */
	public final void readScreenSize() {
		Integer[] bufferSize = ScreenUtils.getBufferSize(this);
		if (bufferSize != null)
			bufferWidth = bufferSize[0];
		if (bufferSize != null)
			bufferHeight = bufferSize[1];
		Integer[] screenSize = ScreenUtils.getScreenSize(this);
		if (bufferSize != null)
			screenWidth = screenSize[0];
		if (bufferSize != null)
			screenHeight = screenSize[1];

	}

	/**
	 * 初始化APlayer
	 */
	public final void initAPlayer() {
		System.out.println("========================init  APlayer==============");
		aPlayer = new APlayerAndroid();
		aPlayer.useSystemPlayer(true);
		aPlayer.setView(surfaceView);
		setAPlayerListeners();
	}

	/**
	 * 开启动画
	 */
	public final void startLoadAnimation() {
		// 加载转圈动画
		loadImg.setImageResource(R.drawable.vod_load_animation);
		((AnimationDrawable) loadImg.getDrawable()).start();
		bufferImg.setImageResource(R.drawable.vod_load_animation);
		((AnimationDrawable) bufferImg.getDrawable()).start();
	}

	/**
	 * mediaplayer初始化
	 */
	public final void initMediaPlayer() {
		System.out.println("--------------init media");
		try {
			mMediaPlayer = new MediaPlayer();
			holder = surfaceView.getHolder();
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnSeekCompleteListener(this);
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			initPlayHandler();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化mediaplayer的回调Handler
	 */
	public final void initPlayHandler() {
		mediaHandler = new MediaHandler(this);
	}

	/**
	 * 解析url, 判断是否是点播还是http,查询ip
	 */
	public final void resolveAndPlay() {
		if (currentVod == null)
			return;

		// 判断是否是点播
		String url = currentVod.getUrl();
		boolean m3u8 = false;
		if (url != null && url.startsWith("http")
				&& (url.endsWith(".m3u8") || url.endsWith(".ts") || url.endsWith(".key"))) {
			m3u8 = true;
		}

		if (m3u8) {
			Uri uri = Uri.parse(url);
			String host = uri.getHost();
			String ip = GlobalConfig.hostIpMap.get(host);
			AppConfig.logStep("play url=" + currentVod.getUrl() + ",IP=" + ip);
			if (TextUtils.isEmpty(ip)) {
				startPlay();
			} else {
				currentVod.setUrl(url.replace(host, ip));
				startPlay();
			}
		} else {
			startPlay();
		}
	}

	/**
	 * 发送控制栏消息
	 */
	public final void sendShowControl() {
		if (surfaceView == null)
			return;
		Message m = new Message();
		m.what = msgShowControlBar;
		playHandler.sendMessage(m);
	}

	/**
	 * Every listener keeps a reference to this activity; initAPlayer calls this for each new
	 * aPlayer.
	 */
	public final void setAPlayerListeners() {
		aPlayer.setOnOpenSuccessListener(new APlayerOpenSuccessListener(this));
		aPlayer.setOnPlayStateChangeListener(new APlayerPlayStateChangeListener(this));
		aPlayer.setOnOpenCompleteListener(new APlayerOpenCompleteListener(this));
		aPlayer.setOnPlayCompleteListener(new APlayerPlayCompleteListener(this));
		aPlayer.setOnBufferListener(new APlayerBufferListener(this));
		aPlayer.setOnSeekCompleteListener(new APlayerSeekCompleteListener(this));
		aPlayer.setOnSurfaceDestroyListener(new APlayerSurfaceDestroyListener(this));
		aPlayer.setOnShowSubtitleListener(new APlayerShowSubtitleListener(this));
	}

	/**
	 * 注册广播接收者
	 */
	public final void registerMsgReceiver() {

		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("com.pb.msg");
		registerReceiver(msgReceiver, intentFilter);
	}

	/**
	 * The system sends ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" when Home is pressed;
	 * HomeKeyReceiver reacts to that.
	 */
	public final void registerHomeKeyReceiver() {
		homeKeyReceiverInstance = new HomeKeyReceiver();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homeKeyReceiverInstance, intentFilter);
	}

	/**
	 * 开始播放
	 */
	public final void startPlay() {
		sendLoadVisible(true);
		if (currentVod == null)
			return;
		playUrl = currentVod.getUrl();
		// 判断是否是在线视频
		if (playUrl.indexOf("http") == 0) {
			System.out.println("======= start play  http");
			// 在上方显示缓冲层
			bufferPromptTop.setVisibility(View.GONE);
			// 关闭bufferProgress
			bufferPrompt.setVisibility(View.GONE);
			Message m = new Message();
			m.what = 2;
			m.obj = currentVod.getUrl();
			m.arg1 = 1;
			playUrlHandler.sendMessage(m);
		}

	}

	/**
	 * Nulls the field after release so later null checks skip the released player.
	 */
	public final void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		try {
			System.out.println("onDestroy called.");
			// 关闭进度条更新
			if (handler != null)
				handler.removeCallbacks(progressRunnable);
			// 关闭mediaPlayer
			if (mMediaPlayer != null) {
				mMediaPlayer.pause();
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			// 注销广播接收者
			unregisterReceiver(msgReceiver);
			unregisterReceiver(homeKeyReceiverInstance);
			super.onDestroy();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 更新Title
	 */
	public final void updateTitle() {
		programName = programName == null ? "" : programName;
		StringBuilder title = new StringBuilder(programName).append("-" + currentVod.getName());
		videoFileNameView.setText(programName);
		videoNameView.setText(title.toString());
	}

	/**
	 * java.util.Timer runs ProgressTimerTask on its own thread, first at once and then every 1000
	 * ms; onPrepared calls stopProgressTimer first so one timer runs at a time.
	 */
	public void startProgressTimer() {

		playTimer = new Timer();
		playTimerTask = new ProgressTimerTask(this);
		try {
			playTimer.schedule(playTimerTask, 0, 1000);// 每秒执行一次
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels and nulls both objects, so a repeat call does nothing.
	 */
	public void stopProgressTimer() {
		if (playTimerTask != null) {
			playTimerTask.cancel();
			playTimerTask = null;
		}
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}

	}

	/**
	 * 设置播放器load图层是否可见
	 * 
	 * @param vis
	 */
	public void setLoadVisibility(int vis) {
		loadAnimTop.setVisibility(vis);
	}

	/**
	 * 把当前使用的播放器交给控制栏
	 */
	public final void attachPlayerToControlBar() {
		if (isStb)
			controlBar.setAPlayer(aPlayer);
		else
			controlBar.setMediaPlayer(mMediaPlayer);
	}

	/**
	 * 初始化OSD
	 */
	public final void initOsd() {
		osdManager = new ControllerRegistry();
		if (!isStb) {
			controlBar = new PlayerControlPanel(this, mContainer, mMediaPlayer, surfaceView, topLinearLayout, tvOrPad);
		} else {
			controlBar = new PlayerControlPanel(this, mContainer, aPlayer, surfaceView, topLinearLayout, tvOrPad);
		}
		osdManager.registerController("com.calvemex.osd.controlbar", controlBar);
	}

	// 退出
	public final void exit() {
		try {
			if (playTimer != null) {
				playTimer.cancel();
			}
			if (playTimerTask != null) {
				playTimerTask.cancel();
			}
		} catch (Exception e) {
			logger.e(e.toString());
		} finally {
			finish();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		if (mediaPlayer != null && mediaPlayer.getCurrentPosition() > 1000) {
			playNext(false);
		}
		System.out.println("---==onCompletion" + mediaPlayer.getDuration() + ",cur=" + mediaPlayer.getCurrentPosition());
	}

	@Override
	public void onSeekComplete(MediaPlayer mediaPlayer) {
		mMediaPlayer.start();
		setLoadVisibility(View.GONE);
		loadVisible = false;
	}

	/**
	 * Updates loadVisible on the calling thread, hides the load layer when hiding, then posts
	 * msgLoadVisible with a Boolean obj.
	 */
	public final void sendLoadVisible(boolean visible) {
		if (visible) {
			loadVisible = true;
		} else {
			loadVisible = false;
			setLoadVisibility(View.GONE);
		}
		Message m = new Message();
		m.what = msgLoadVisible;
		m.obj = visible;
		playHandler.sendMessage(m);
	}

	/**
	 * Posts msgControlVisible with a Boolean obj and changes no local state; back, touch and D-pad
	 * use it to show or hide the bar.
	 */
	public final void sendControlVisible(boolean visible) {

		Message m = new Message();
		m.obj = visible;
		m.what = msgControlVisible;
		playHandler.sendMessage(m);

	}

	// 筛查layout控件
	public final void bindViews() {
		mContainer = findViewById(R.id.osd_container);
		vodLoadAnim = (RelativeLayout) findViewById(R.id.vod_load_anim);
		loadImg = (ImageView) findViewById(R.id.vod_load_img);
		loadAnimTop = (RelativeLayout) findViewById(R.id.vod_load_anim_top);
		bufferImg = (ImageView) findViewById(R.id.vod_buffer_img);
		bufferPrompt = (TextView) findViewById(R.id.buffer_prompt); // 底部缓存提示
		bufferPromptTop = (TextView) findViewById(R.id.buffer_prompt_top); // 上部缓冲提示
		/* 暂停按钮 */
		containerBigPause = (RelativeLayout) findViewById(R.id.container_big_pause);
		ImageButton pauseBtn = (ImageButton) findViewById(R.id.pause_big);
		pauseBtn.setOnClickListener(pauseClickListener);
		vodBufferLayout = (RelativeLayout) findViewById(R.id.vod_buffer);
		bufferTxt = (TextView) findViewById(R.id.buffer_txt);
		topLinearLayout = (LinearLayout) findViewById(R.id.top_linearLayout);
		videoNameView = (TextView) findViewById(R.id.video_name);
		videoFileNameView = (TextView) findViewById(R.id.video_fname);
		// choic入口
		choiceTvButton = (ImageButton) findViewById(R.id.choiceTv);
		choiceTvButton.setOnTouchListener(choiceTouchListener);
		choiceTvButton.setOnClickListener(choiceClickListener);
		selectVideo = (TextView) findViewById(R.id.select_video);
		selectVideo.setOnTouchListener(choiceTouchListener);
		choiceTvLayout = (LinearLayout) findViewById(R.id.linear_choicetv);
		choiceTvLayout.setOnClickListener(choiceClickListener);
		choiceTvLayout.setOnFocusChangeListener(new ChoiceFocusChangeListener(this));
		// 选集列表入口
		videoGrid = (GridView) findViewById(R.id.video_list);
		// Draws bg_vod behind the selected grid item.
		videoGrid.setSelector(getResources().getDrawable(R.drawable.bg_vod)); // 设置选中项的背景
		videoGrid.setOnItemClickListener(videoItemClickListener);
		gvListLayout = (LinearLayout) findViewById(R.id.gvList_linearLayout);
		gvListLayout.setOnTouchListener(this);
		tv_info = (TextView) findViewById(R.id.tv_info);
		surfaceView = (SurfaceView) findViewById(R.id.aplayer_surfaceView);
		surfaceView.setOnTouchListener(this);
		surfaceView.setOnKeyListener(this);

		gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
		gesture_bright_layout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
		gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
		geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
		geture_tv_bright_percentage = (TextView) findViewById(R.id.geture_tv_bright_percentage);
		gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);
		gesture_iv_player_bright = (ImageView) findViewById(R.id.gesture_iv_player_bright);

		// This activity is the gesture listener; onTouch feeds it every event.
		gestureDetector = new GestureDetector(this, this);
		gestureDetector.setIsLongpressEnabled(true); // 设置是否处理长按事件

		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		// Read once here; the volume percentage divides by it.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值

	}

	/**
	 * runOnUiThread runs at once on the main thread and posts otherwise, so the refresh can be
	 * asked for from any thread.
	 */
	public final void refreshItemList() {
		runOnUiThread(new ItemListRefreshRunnable(this));
	}

	/**
	 * Stores the list reference, so later changes to itemList also show in the cached entry until
	 * requestItems assigns a new list.
	 */
	public final void saveItemCache() {
		itemCache.put(nowRid + currentDate, itemList);
	}

	/**
	 * Cancelling the previous timer keeps only the latest 2000 ms window; e.g. first press gives
	 * count 1 and a toast, and a second press before BackResetTask runs gives count 2 and exits.
	 */
	public final void scheduleBackReset() {
		if (backTimer != null) {
			backTimer.cancel();
		}
		TimerTask resetTask = new BackResetTask(this);
		Timer timer = new Timer();
		timer.schedule(resetTask, 2000);
		backTimer = timer;
	}

	@Override
	@SuppressLint("ShowToast")
	public void onBackPressed() {
		try {
			if (gvListLayout.getVisibility() == View.VISIBLE) {
				// 选集列表 通知
				sendListVisible(false);
				// 退出通知
			} else if (controlBar.getVisibility() == View.VISIBLE) {
				// 1.通知状态
				sendControlVisible(false);
			} else {
				backPressCount++;
				// 如果直接按back就不resource
				if (backPressCount > 1) {
					// 回去的时候释放资源
					if (!isStb) {
						releaseMediaPlayer();
						resetVideoSize();
					}

					if (aPlayer != null) {
						aPlayer.close();
						aPlayer.destroy();
					}
					EventBus.getDefault().unregister(this);
					exit();
					super.onBackPressed();
				} else {
					Toast.makeText(PBMyPlayerActivity.this, getResources().getString(R.string.back_txt1),
							Toast.LENGTH_SHORT).show();
					scheduleBackReset();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the stored video size, sets the source and starts asynchronous preparation;
	 * onPrepared finishes the startup.
	 */
	public final void doPlay(String playPath) {
		try {
			System.out.println("vitamio--- doplay......");
			resetVideoSize();
			mMediaPlayer.setDataSource(playPath);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		System.out.println("---==sysm prepared");
		// Shows the device model with a "sys_" prefix.
		Toast.makeText(mContext, "sys_" + Build.MODEL, Toast.LENGTH_SHORT).show();
		mMediaPlayer.setDisplay(holder);
		sendLoadVisible(false);
		isPreparing = false;
		sendTitleVisible(true);
		controlBar.setTotalTime(mMediaPlayer.getDuration());
		mMediaPlayer.start();
		updateTitle();
		videoAdapter.setSelectedIndex(vodIndex);

		stopProgressTimer();
		startProgressTimer(); // 启动进度条更新
		if (GlobalConfig.delayCheckEnabled)
			playHandler.sendEmptyMessageDelayed(-100, 5000);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	/**
	 * Posts msgTitleVisible with a Boolean obj.
	 */
	public final void sendTitleVisible(boolean show) {
		Message msg = new Message();
		msg.obj = show;
		msg.what = msgTitleVisible;
		playHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	public final void initHandlers() {
		playHandler = new PlayHandler(this);
		playUrlHandler = new PlayUrlHandler(this);
	}

	/**
	 * 初始化选集控件
	 */
	public final void initVideoAdapter() {
		videoAdapter = new VideoAdapter(getApplicationContext(), vodList);
		videoGrid.setAdapter(videoAdapter);
	}

	/**
	 * 移动当前选集索引，超出范围时提示并恢复
	 */
	public final boolean moveIndex(boolean previous) {
		boolean result = true;
		if (previous) {
			vodIndex--;
		} else {
			vodIndex++;
		}
		if (vodIndex < 0) {
			Toast.makeText(this, getResources().getString(R.string.isfirst), Toast.LENGTH_SHORT).show();
			vodIndex++;
			return false;
		}
		if (vodIndex >= vodList.size()) {
			Toast.makeText(this, getResources().getString(R.string.islast), Toast.LENGTH_SHORT).show();
			vodIndex--;
			return false;
		}
		return vodIndex < 0 || vodIndex >= vodList.size() ? false : result;
	}

	/**
	 * 播放上一集或下一集
	 */
	public void playNext(boolean previous) {
		sendControlVisible(false);
		if (moveIndex(previous)) {
			sendPauseVisible(false);
			currentVod = vodList.get(vodIndex);
			loadCurrentVod();
		}
	}

	/**
	 * Posts msgListVisible with a Boolean obj to show or hide the episode list.
	 */
	public final void sendListVisible(boolean visible) {
		Message msg = new Message();
		msg.what = msgListVisible;
		msg.obj = visible;
		playHandler.sendMessage(msg);
	}

	@Override
	public boolean onDown(MotionEvent motionEvent) {
		gestureDown = true;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {

	}

	@Override
	public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
		if (!isPreparing) {
			if (!isSeekingGesture) {

				final float gestureX = downEvent.getX();
				float beginGestureY = downEvent.getY();
				// The base uses the view-relative start Y and the screen-relative current Y.
				int endGestureY = (int) moveEvent.getRawY();

				if (gestureDown) {
					// A mostly horizontal first step hides every overlay and picks mode 1; a
					// vertical one picks volume or brightness by the side of the screen.
					if (Math.abs(distanceX) >= Math.abs(distanceY)) {
						gesture_progress_layout.setVisibility(View.GONE);
						gesture_volume_layout.setVisibility(View.GONE);
						gesture_bright_layout.setVisibility(View.GONE);
						gestureMode = 1;
					} else {
						// 如果每次触摸屏幕后第一次scroll是调节音量，那之后的scroll事件都处理音量调节，直到离开屏幕执行下一次操作
						if (gestureX >= screenWidth * 2.5 / 5) {
							// screenWidth * 2.5 / 5 is half the width, e.g. 640 for 1280, so a
							// touch at x 700 selects volume.
							gesture_volume_layout.setVisibility(View.VISIBLE);
							gesture_bright_layout.setVisibility(View.GONE);
							gesture_progress_layout.setVisibility(View.GONE);
							gestureMode = 2;
						}
						// 如果每次触摸屏幕后第一次scroll是调节屏幕亮度，那之后的scroll事件都处理亮度调节，直到离开屏幕执行下一次操作
						else if (gestureX < screenWidth * 2.5 / 5) {
							gesture_bright_layout.setVisibility(View.VISIBLE);
							gesture_volume_layout.setVisibility(View.GONE);
							gesture_progress_layout.setVisibility(View.GONE);
							gestureMode = 3;
						}
					}
				}
				// 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理进度，直到离开屏幕执行下一次操作
				if (gestureMode == 1) {
					// 进度调节尚未实现，只做方向判断
					if (Math.abs(distanceX) > Math.abs(distanceY)) {
						// Mode 1 only checks direction here and changes nothing.
						if (distanceX >= DensityUtil.dp2px(PBMyPlayerActivity.this, 2.0F)) {
						} else if (distanceX < -DensityUtil.dp2px(PBMyPlayerActivity.this, 2.0F)) {
						}
					}

				}
				// 如果每次触摸屏幕后第一次scroll是调节音量，那之后的scroll事件都处理音量调节，直到离开屏幕执行下一次操作
				else if (gestureMode == 2) {
					// 算出手指滑动的距离占音量滚动的距离多少
					currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					// distanceY is the previous Y minus the current Y, so a positive value means
					// the finger moved up.
					if (Math.abs(distanceY) > Math.abs(distanceX)) {
						// Each scroll event of at least 2 dp changes the volume by one step,
						// clamped between 0 and maxVolume.
						if (distanceY >= DensityUtil.dp2px(PBMyPlayerActivity.this, 2.0F)) {// 上滑
							if (currentVolume < maxVolume) {// 为避免调节过快，distanceY应大于一个设定值
								currentVolume++;
							}
							gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_volume);
						} else if (distanceY <= -DensityUtil.dp2px(PBMyPlayerActivity.this, 2.0F)) {// 下滑
							if (currentVolume > 0) {
								currentVolume--;
								if (currentVolume == 0) {// 静音，设定静音独有的图片
									gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_silence);
								}
							}
						}
						// Integer division, e.g. volume 7 of 15 gives 700 / 15 = 46, shown as
						// "46%".
						int percentage = (currentVolume * 100) / maxVolume;
						geture_tv_volume_percentage.setText(percentage + "%");
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
					}

				}
				// 如果每次触摸屏幕后第一次scroll是调节屏幕亮度，那之后的scroll事件都处理亮度调节，直到离开屏幕执行下一次操作
				else if (gestureMode == 3) {

					gesture_iv_player_bright.setImageResource(R.drawable.souhu_player_bright);
					// 显示
					if (brightness < 0) {
						// A window value of -1, meaning system default, or 0 is treated as 0.50 so
						// the drag starts from mid brightness.
						brightness = getWindow().getAttributes().screenBrightness;
						if (brightness <= 0.00f)
							brightness = 0.50f;
						if (brightness < 0.01f)
							brightness = 0.01f;
					}
					// 根据上下滑动的距离计算需要改变的亮度值
					WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
					// Float arithmetic, so no truncation: base 0.5 with the finger 120 px above
					// its start on a 720 px screen gives 0.5 + 120 / 720 * 3 = 1.0.
					layoutParams.screenBrightness = brightness + (beginGestureY - endGestureY) / screenHeight * 3;

					// Window brightness is held between 0.01 and 1.0.
					if (layoutParams.screenBrightness > 1.0f)
						layoutParams.screenBrightness = 1.0f;
					else if (layoutParams.screenBrightness < 0.01f)
						layoutParams.screenBrightness = 0.01f;
					getWindow().setAttributes(layoutParams);
					geture_tv_bright_percentage.setText((int) (layoutParams.screenBrightness * 100) + "%");
				}

				// Cleared after the first handled scroll so later scrolls keep the chosen mode.
				gestureDown = false;
			}
		}
		return false;
	}

	/**
	 * stop then reset returns the MediaPlayer to its idle state, which setDataSource requires
	 * before a new source is prepared.
	 */
	public final void doSwitch(String playUrl) {
		try {
			System.out.println("vitamio--- doswitch......");
			mMediaPlayer.stop();
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(playUrl);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onShowPress(MotionEvent motionEvent) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {
		return false;
	}

	/**
	 * Posts msgPauseVisible with a Boolean obj; true is sent on pause and false on resume or switch.
	 */
	public final void sendPauseVisible(boolean visible) {
		Message m = new Message();
		m.obj = visible;
		m.what = msgPauseVisible;
		playHandler.sendMessage(m);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// 手指离开屏幕, 取消各个视窗的状态
		if (event.getAction() == MotionEvent.ACTION_UP) {
			gestureMode = 0;
			gesture_volume_layout.setVisibility(View.GONE);
			gesture_bright_layout.setVisibility(View.GONE);
			gesture_progress_layout.setVisibility(View.GONE);
			// 当显示选集列表时 1.隐藏gvList
			if (gvListLayout.getVisibility() == View.VISIBLE) {
				if (v.getId() != R.id.gvList_linearLayout) {
					sendListVisible(false);
					// 列表被关闭
					isSeekingGesture = false;
				}
			} else if (!isPreparing) {
				// 切换控制栏显示
				if (controlBar.getVisibility() == View.VISIBLE) {
					isSeekingGesture = false;
					sendControlVisible(false);
				} else if (controlBar.getVisibility() == View.GONE) {
					// Marks the bar as opened by touch so onScroll ignores drags while it shows.
					isSeekingGesture = true;
					sendControlVisible(true);
				}
			}

		}
		// The returned value decides whether the view keeps receiving this touch sequence.
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * MediaPlayer mode toggles on isPlaying; APlayer mode pauses on stateStarted and resumes on
	 * state 3, and other states do nothing.
	 */
	public void togglePlayPause() {
		if (!isStb) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				controlBar.updatePlayIcon(false);
				sendPauseVisible(true);
			} else {
				mMediaPlayer.start();
				controlBar.updatePlayIcon(true);
				sendPauseVisible(false);
			}
		} else {
			if (aPlayer.getState() == stateStarted) {
				aPlayer.pause();
				controlBar.updatePlayIcon(false);
				sendPauseVisible(true);
			} else if (aPlayer.getState() == 3) {
				aPlayer.play();
				controlBar.updatePlayIcon(true);
				sendPauseVisible(false);
			}
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// 如果loadanimation正显示时, 不处理按键
		if (vodLoadAnim.getVisibility() == View.VISIBLE) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT: {
					if (gvListLayout.getVisibility() == View.GONE) {
						sendControlVisible(true);
					}
					return true;
				}
				case KeyEvent.KEYCODE_DPAD_RIGHT: {
					if (gvListLayout.getVisibility() == View.GONE) {
						sendControlVisible(true);
					}
					return true;
				}
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER: {
					togglePlayPause();
					break;
				}
				case KeyEvent.KEYCODE_MENU: {
					showPopup(mDate, listContent);
					return false;
				}
				default:
					return false;
			}
		}
		return false;
	}

	/**
	 * The Home-key reason kills this process at once, so onDestroy and the receiver cleanup never
	 * run on that path.
	 */
	class HomeKeyReceiver extends BroadcastReceiver {
		public HomeKeyReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("---==action=" + intent.getAction() + ",reason=" + intent.getStringExtra("reason"));
			String action = intent.getAction();
			String SYSTEM_REASON = "reason";
			String SYSTEM_HOME_KEY = "homekey";
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (SYSTEM_HOME_KEY.equals(reason)) {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}
	}

	/**
	 * Same key format that saveItemCache writes.
	 */
	public final String cacheKey() {
		return nowRid + currentDate;
	}

	/**
	 * 选中日期, 有缓存时直接显示, 否则请求节目单
	 */
	public final void selectDate(String rid, int position) {
		dateIndex = position;
		try {
			currentDate = dateList.get(position).getDate();
			if (itemCache.get(cacheKey()) == null) {
				requestItems(position, rid);
			} else {
				itemList = itemCache.get(cacheKey());
				refreshItemList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties itemList before the request; ItemListCallback gets the result.
	 */
	public final void requestItems(int position, String rid) {
		itemList = new ArrayList<>();
		ServerRequests.fetchRightData(false, new ItemListCallback(this), dateList.get(position).getDate(), rid);
	}

	/**
	 * 显示日期和节目单弹窗
	 */
	public final void showPopup(String dateJson, String contentJson) {
		contentView = LayoutInflater.from(this).inflate(R.layout.pop_list_pb, null);
		List dates = new Gson().fromJson(dateJson, new DateListType(this).getType());
		List items = new Gson().fromJson(contentJson, new ItemListType(this).getType());
		initPopupViews(contentView, dates, items);
		PopupDialog.Builder builder = new PopupDialog.Builder(this);
		builder.setView(contentView);
		builder.setOutsideTouchable(true);
		builder.setBackgroundAlpha(0.5F);
		builder.setFocusable(true);
		builder.setSize(1000, 700);
		PopupDialog popup = builder.create();
		popup.showAtLocation(mContainer, Gravity.CENTER, 0, 0);
		dialog = popup;
	}

	/**
	 * The date grid gets one column per date so all dates sit in one row; the item list gets an
	 * adapter only when items are non-empty, and that step marks dateIndex, -1 when none is
	 * chosen, on dateAdapter when the date branch has built it from a non-empty date list.
	 */
	public final void initPopupViews(View view, List<DateModel> dates, List<ItemModel.Data> items) {
		if (view != null) {
			dateGrid = (GridView) view.findViewById(R.id.main_date);
			dateGrid.setOnItemClickListener(dateItemClickListener);
			dateList = dates;
			if (dateList != null && dateList.size() > 0) {
				if (dateList != null && dateList.size() > 0) {
					dateGrid.setNumColumns(dateList.size());
					dateAdapter = new DateAdapter(this, dateList);
					dateGrid.setAdapter(dateAdapter);
				}
			}
			contentListView = (ListView) view.findViewById(R.id.main_list_content);
			contentListView.setOnItemClickListener(contentItemClickListener);
			if (items != null && items.size() > 0) {
				if (dateAdapter != null)
					dateAdapter.setSelectedIndex(dateIndex);
				contentAdapter = new ContentAdapter(this, items);
				contentListView.setAdapter(contentAdapter);
			}
		}
	}

}
