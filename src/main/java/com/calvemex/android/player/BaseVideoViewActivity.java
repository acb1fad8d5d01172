/*
 * Shows a program's detail page with an embedded player, then fills in episode data and starts
 * playback once the server answers. onCreate finds the views, attaches the covers to videoView,
 * reads the VodProgram from the Intent and sends an asynchronous info request. It then builds
 * mDataSource from the program and any saved history. Results come back as messages on the
 * main-thread handler, and handleUiMessage's MSG_PROGRAM_INFO branch reads contentInfo to fill the
 * text fields. After 100 ms that branch splits episodes into fast and routine lists, pages them by
 * 10, picks a source, sets MyApplication.isDlUrl, creates the PlayController and starts videoView.
 * The click, key and resume handlers later reuse the same shared fields (mDataSource,
 * dataProvider, singleSource, the episode lists) to switch source, page or episode.
 */
package com.calvemex.android.player;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import cn.dolit.utils.common.DLString;

import com.ev.player.model.Model_history;
import com.ev.player.model.VodProgram;
import com.kk.taurus.playerbase.entity.ContentInfo;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.entity.VodBean;
import com.kk.taurus.playerbase.widget.AspectFrameLayout;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.calvemex.android.activity.OneKeyCruiseActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.EpisodesBean;
import com.calvemex.android.model.ItemDatas;
import com.calvemex.android.model.OneKey;
import com.calvemex.android.model.SearchResModel_Speech;
import com.calvemex.android.player.view.LockableNestedScrollView;
import com.moonclound.android.view.LevelMenuItem;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yby.v13.venus.tv.R;

import app.util.StringUtils;
import app.data.db.local.store.DbManager;
import app.media.player.base.cover.CoverSet;
import app.media.player.base.event.EventHandler;
import app.media.player.base.model.EpisodeItem;
import app.media.player.base.model.ListItem;
import app.dns.AppConfig;
import app.dns.RequestUtils;
import app.dns.ServerRequests;
import app.task.core.exec.BackgroundTask;
import app.ui.thread.MainThread;
import app.vod.ui.adapter.EpisodeAdapter;
import app.vod.ui.adapter.MenuAdapter;
import app.vod.ui.home.adapter.RecommendAdapter;
import app.vod.ui.player.DestroyTask;
import app.vod.ui.player.EpisodeListListener;
import app.vod.ui.player.FastSourceTask;
import app.vod.ui.player.ImageLoadListener;
import app.vod.ui.player.MenuListListener;
import app.vod.ui.player.PlayerEventHandler;
import app.vod.ui.player.ProgramInfoCallback;
import app.vod.ui.player.RoutineSourceTask;
import app.vod.ui.player.TextRelayoutTask;
import app.vod.ui.player.cover.CompleteCover;
import app.vod.ui.player.cover.KeyEventCover;
import app.vod.ui.player.cover.LoadingCover;
import app.player.cover.CoverFactory;
import app.player.download.PlayController;
import app.vod.ui.player.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own buttons and as the listener for its KeyEventCover.
 * Fields are public, and the listeners and tasks built here all receive this activity.
 */
public class BaseVideoViewActivity extends AppCompatActivity implements View.OnClickListener,
        KeyEventCover.KeyEventListener {
    /**
     * video play
     */
    public TextView video_name;
    public AppCompatTextView series_title;
    public TextView video_actors;
    public TextView video_type;
    public TextView video_introduction;
    /**
     * tv_show_jianjie and tv_show_name sit inside the ll_show panel that btn_jianjie_more opens.
     * tv_pingfen, tv_shijian, tv_diqu and tv_leixing form the tag row in ll_tag, and each one is
     * hidden on its own when its value is empty.
     */
    public TextView tv_show_jianjie, tv_show_name, tv_pingfen, tv_shijian, tv_diqu, tv_leixing;
    public ImageView loadingAnimView;

    /**
     * Page selector for the episodes: one entry per page of up to 10 episodes, built from
     * menuEpisodes.
     */
    public TvRecyclerView episodesMenuList;
    /**
     * Holds the episodes of the page currently selected in episodesMenuList.
     */
    public TvRecyclerView episodesList;
    /**
     * Backed by recommendItems through recommendAdapter.
     */
    public TvRecyclerView recommendList;
    public String TAG = "BaseVideoViewActivity";
    /**
     * Set from the Intent extra in loadProgramFromIntent. bindProgramInfo may rewrite its name,
     * and the logo is updated from server data and before favouriting.
     */
    public VodProgram program;
    /**
     * Read by locateEpisode and the MSG_PROGRAM_INFO branch, and handed to the PlayController. When
     * it is null, MSG_PROGRAM_INFO does nothing.
     */
    public ContentInfo contentInfo;
    public MenuAdapter episodesMenuAdapter;
    public EpisodeAdapter episodesAdapter;
    public RecommendAdapter recommendAdapter;
    public BaseVideoView videoView;
    public KeyEventCover keyEventCover;
    public LoadingCover loadingCover;
    public CompleteCover completeCover;
    /**
     * Cover group attached to videoView in findViews. It holds the default covers plus the
     * loading, key-event and complete covers under fixed keys.
     */
    public CoverSet mReceiverGroup;
    /**
     * Stays null until the delayed block in MSG_PROGRAM_INFO runs. The source buttons, onResume and
     * the BACK handling all call into it.
     */
    public PlayController dataProvider;
    /**
     * Saved playback record for this program's sid, or null when there is none. Its presence
     * decides which source is preselected.
     */
    public Model_history history;
    /**
     * Changes BACK handling in dispatchKeyEvent: when true, the key goes to keyEventCover instead
     * of leaving the page.
     */
    public boolean isFullScreen = false;
    public float mVolumeLeft = 1.0F, mVolumeRight = 1.0F;
    public AspectFrameLayout layoutVideoView;

    public LinearLayout layoutSemuaEpisode;
    public LinearLayout layoutRecommend;
    public ImageButton btn_jianjie_more;
    public LinearLayout ll_show, ll_tag;
    /**
     * This same list instance is given to RecommendAdapter, so addAll followed by
     * notifyDataSetChanged is enough to show new items.
     */
    public ArrayList<VodBean.DataBean> recommendItems = new ArrayList<>();

    /**
     * 剧集列表
     **/
    public List<SearchResModel_Speech.ResProgram> searchPrograms = new ArrayList<>();
    /**
     * Entries whose otherurl is non-empty. An entry with both urls ends up in both lists.
     */
    public List<ContentInfo.CliList> fastSourceItems = new ArrayList<>();    //剧集列表,快速源
    /**
     * Entries whose dlurl is non-empty.
     */
    public List<ContentInfo.CliList> routineSourceItems = new ArrayList<>();    //剧集列表,常规源
    /**
     * Pages of 10 built by ItemDatas.paginate. Each page's getAction() supplies that page's
     * episode list to episodesAdapter.
     */
    public List<EpisodesBean> menuEpisodes;  //用于存放剧集菜单分页列表

    /**
     * The source, play, full-play, favourite and introduction buttons. Their icons are swapped
     * between the normal and selected drawables to show the current choice.
     */
    public LevelMenuItem
            routine_source, fast_source,
            actionPlay, actionFullPlay,
            actionFavorites, introduction;

    public ImageView bigImage;
    /**
     * Logo from the server response, copied onto program when a favourite is saved.
     */
    public String logoUrl;

    /**
     * Created in bindProgramInfo and filled by loadHistory with the episode title, start position
     * and play type. The player and every reload use this one object.
     */
    public DataSource mDataSource;

    /**
     * handleUiMessage treats this code as a request to show the episode page whose index is
     * carried in msg.obj.
     */
    private static final int MSG_SHOW_PAGE = 3000;
    /**
     * Hides the loading animation and shows msg.obj as a toast.
     */
    public static final int MSG_LOAD_FAILED = 3145728;
    /**
     * Fills the details and starts playback from contentInfo.
     */
    public static final int MSG_PROGRAM_INFO = 3145730;
    /**
     * Shows a fixed toast.
     */
    private static final int MSG_CODE_2000 = 3145731;
    /**
     * Set on videoView in findViews, with this activity passed in.
     */
    public EventHandler eventHandler = new PlayerEventHandler(this);
    /**
     * All delayed UI work and messages go through this handler. onDestroy clears its queue, which
     * cancels anything still pending.
     */
    public final Handler handler = new WeakMainHandler(BaseVideoViewActivity.this);

    /**
     * Synopsis and show name kept from the server data for the ll_show panel.
     */
    public String dramaText = "";
    public String showName = "";

    /**
     * Set by onKeyUp just before MSG_SHOW_PAGE is sent, and cleared after the page switch. While it
     * is false, MSG_SHOW_PAGE messages are ignored.
     */
    public boolean scrollPending = false;
    /**
     * Set first in onDestroy so that MSG_PROGRAM_INFO stops before touching views.
     */
    public boolean destroyed;
    /**
     * Page index sent with MSG_SHOW_PAGE when left or right is released on the page list. It starts
     * at 0.
     */
    public int selectedPage = 0;
    /**
     * Page that holds the located episode, computed as index / 10.
     */
    public int currentPage = 0;
    /**
     * While true, onResume does not reload the stream.
     */
    public boolean playbackBlocked;

    /**
     * Image options used only when showQrPopup loads the generic QR code. They are built once for
     * each activity.
     */
    public RequestOptions imageOptions = new RequestOptions()
            .placeholder(R.drawable.help_qrcode)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .error(R.drawable.help_qrcode)
            .dontAnimate();

    /**
     * Tracks whether episodesMenuList has focus, through its focus listener. It gates the page
     * switch in onKeyUp.
     */
    public boolean menuFocused = false;
    /**
     * Title of the episode to highlight. It comes from the history's play index, or else from the
     * first entry.
     */
    public String title = "";

    /**
     * Set in the MSG_PROGRAM_INFO delayed block. When true, the source buttons reload mDataSource
     * directly instead of rebuilding the episode lists.
     */
    public Boolean singleSource = false;  //只有一集时为 true
    public Boolean routineSourceFlag = false;  //快速源=false，常规源=true

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViews, otherwise every findViewById returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_details_layout);
        /*屏幕常亮*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // findViews must run before setListener, because setListener dereferences the views it
        // assigns.
        findViews();
        setListener();

        // Only starts the request; the answer arrives later through the handler. program must be
        // set here before bindProgramInfo and loadHistory read it.
        loadProgramFromIntent();

        // Creates mDataSource, which loadHistory writes to, so this call must come first.
        bindProgramInfo();

        loadHistory();
    }

    @Override
    public void onFavoriteKey() {
        // Routes the favourite key through onClick, so the toggle logic and icon update stay in
        // one place.
        findViewById(R.id.action_favorites_id).performClick();
    }

    //请求剧集信息
    public final void requestProgramInfo(String sid) {
        // Adds this sid to the base request parameters, logs the resulting string and sends it
        // with type "G". Nothing is returned: the reply is handled by a ProgramInfoCallback
        // holding this activity and the sid.
        String baseParams = RequestUtils.buildBaseBody();
        Gson gson = new Gson();
        JsonObject params = gson.fromJson(baseParams, JsonObject.class);
        params.addProperty("sid", sid);
        String json = gson.toJson(params);
        AppConfig.logStep("step:param=" + json);
        ServerRequests.postEncrypted(false, json, "G", new ProgramInfoCallback(this, sid));
    }

    //获取Intent传递过来的Program，并请求播放地址数据
    public final void loadProgramFromIntent() {
        // The launching Intent must carry a VodProgram under "intent_param1", because both the
        // extras and program are used without checks.
        program = (VodProgram) getIntent().getExtras().getSerializable("intent_param1");
        //请求剧集信息
        requestProgramInfo(program.getSid());
        // Set here on load and reset to false in onPause.
        AppConfig.detailPageActive = true;
    }

    //绑定专辑信息到UI
    public final void bindProgramInfo() {
        // A name with "&" is shown in parentheses form. For example, "Show&Part" becomes
        // "Show(Part)", and "A&B&C" becomes "A(B)" because only the first two parts are used.
        if (program.getName().contains("&")) {
            String parts[] = program.getName().split("&");
            if (parts != null && parts.length >= 2) {
                program.setName(parts[0] + "(" + parts[1] + ")");
                video_name.setText(program.getName());
            }
        } else {
            video_name.setText(program.getName());
        }
        // Built after the rename, so the player title uses the rewritten name.
        mDataSource = new DataSource();
        mDataSource.setTitle(program.getName());
        mDataSource.setSid(program.getSid());
        // Initial favourite icon comes from the same sid lookup that onClick uses to toggle it.
        if (DbManager.getFavorites(getBaseContext()).findFavorite(program.getSid()) == null) {
            actionFavorites.setImageResource(R.drawable.inner_collect_nor);
        } else {
            actionFavorites.setImageResource(R.drawable.inner_collect_sel);
        }
    }

    //读取播放记录
    public final void loadHistory() {
        // Copies the saved episode title, position and play type into mDataSource. With no record,
        // these fields keep their defaults, and MSG_PROGRAM_INFO then falls back to the first episode
        // and the fast source.
        this.history = DbManager.getHistories(getBaseContext()).findHistory(program.getSid());
        if (history != null) {
            mDataSource.setPlayingPos(history.getPlayIndex());
            mDataSource.setStartPos(history.getPlayPos());
            mDataSource.setPlayType(history.getIspsd());
        }
    }

    public final void setListener() {
        // Every listed view reports to onClick, which dispatches by view id.
        layoutVideoView.setOnClickListener(this);
        actionPlay.setOnClickListener(this);
        fast_source.setOnClickListener(this);
        routine_source.setOnClickListener(this);
        actionFullPlay.setOnClickListener(this);
        actionFavorites.setOnClickListener(this);
        introduction.setOnClickListener(this);
        btn_jianjie_more.setOnClickListener(this);

        // Page and episode selections are handled by separate listener classes that receive this
        // activity.
        episodesMenuList.setOnItemListener(new MenuListListener(BaseVideoViewActivity.this));
        episodesList.setOnItemListener(new EpisodeListListener(BaseVideoViewActivity.this));

        // Keeps menuFocused in step with focus, for onKeyUp.
        episodesMenuList.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                menuFocused = true;
            } else {
                menuFocused = false;
            }
        });
        // Scrolls the page back to the top whenever the video area gains focus. nestedScrollView
        // is assigned in findViews, which runs before this listener fires.
        layoutVideoView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                nestedScrollView.scrollTo(0, 0);
            }
        });
    }

    public LockableNestedScrollView nestedScrollView;

    public final void findViews() {
        // Also builds the cover group and attaches it to videoView, then ends by creating the
        // adapters. Adapters therefore exist before setListener and any message handling.
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
        tv_pingfen = (TextView) findViewById(R.id.tv_pingfen);
        tv_shijian = (TextView) findViewById(R.id.tv_shijian);
        tv_diqu = (TextView) findViewById(R.id.tv_diqu);
        tv_leixing = (TextView) findViewById(R.id.tv_leixing);
        tv_show_jianjie = (TextView) findViewById(R.id.tv_show_jianjie);
        tv_show_name = (TextView) findViewById(R.id.tv_show_name);
        ll_show = (LinearLayout) findViewById(R.id.ll_show);


        videoView = (BaseVideoView) findViewById(R.id.baseVideoView);

        // The three extra covers are kept in fields as well, so that MSG_PROGRAM_INFO can later give
        // each the same PlayController.
        mReceiverGroup = CoverFactory.get().createDefaultCovers(this);
        keyEventCover = new KeyEventCover(this, this);
        completeCover = new CompleteCover(this);
        loadingCover = new LoadingCover(this);

        mReceiverGroup.addCover("loading_cover", loadingCover);
        mReceiverGroup.addCover("key_event_cover", keyEventCover);
        mReceiverGroup.addCover("complete_cover", completeCover);

        // Stored in the group's shared values before the group is attached to videoView.
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);

        videoView.setReceiverGroup(mReceiverGroup);
        videoView.setEventHandler(eventHandler);
        videoView.setRenderType(1);
        // Starts at full volume on both channels, taken from mVolumeLeft and mVolumeRight.
        videoView.setVolume(mVolumeLeft, mVolumeRight);

        video_name = (TextView) findViewById(R.id.video_name);
        series_title = (AppCompatTextView) findViewById(R.id.series_title);

        video_type = (TextView) findViewById(R.id.video_type);
        video_actors = (TextView) findViewById(R.id.video_actors);
        video_introduction = (TextView) findViewById(R.id.video_introduction);
        btn_jianjie_more = (ImageButton) findViewById(R.id.btn_jianjie_more);
        layoutVideoView = (AspectFrameLayout) findViewById(R.id.layoutVideoView);

        // Focus is requested 200 ms later. This uses a new Handler on the current looper rather
        // than the handler field, so onDestroy's queue clearing does not cancel it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutVideoView.requestFocus();
            }
        }, 200);

        actionPlay = (LevelMenuItem) findViewById(R.id.acrionPlay);
        fast_source = (LevelMenuItem) findViewById(R.id.fast_source);
        routine_source = (LevelMenuItem) findViewById(R.id.routine_source);
        actionFullPlay = (LevelMenuItem) findViewById(R.id.acrionFullPlay);
        actionFavorites = (LevelMenuItem) findViewById(R.id.acrionFavorites);

        introduction = (LevelMenuItem) findViewById(R.id.introduction);

        loadingAnimView = (ImageView) findViewById(R.id.loading_anim2);
        ((AnimationDrawable) loadingAnimView.getBackground()).start();

        layoutSemuaEpisode = (LinearLayout) findViewById(R.id.layoutSemuaEpisode);
        episodesMenuList = (TvRecyclerView) findViewById(R.id.episodesMenuList);
        episodesList = (TvRecyclerView) findViewById(R.id.episodesList);
        recommendList = (TvRecyclerView) findViewById(R.id.recommendList);
        nestedScrollView = (LockableNestedScrollView) findViewById(R.id.nestedScrollView);
        layoutRecommend = (LinearLayout) findViewById(R.id.layoutRecommend);
        bigImage = (ImageView) findViewById(R.id.iv_detail_big_img);

        setupAdapters();
    }

    public final void setupAdapters() {
        // The spacing values match the gap terms in the width formulas below.
        episodesMenuList.setSpacingWithMargins(8, 8);
        episodesList.setSpacingWithMargins(8, 8);
        recommendList.setSpacingWithMargins(26, 26);
        //计算Item的宽度
        int episodeItemWidth = (ScreenUtils.getScreenWidth(getBaseContext()) - ScreenUtils.dp2px(getBaseContext(), 105) - 8 * 9) / 10;
        int pageItemWidth = (ScreenUtils.getScreenWidth(getBaseContext()) - ScreenUtils.dp2px(getBaseContext(), 105) - 50) / 6;
        int recommendItemWidth = (ScreenUtils.getScreenWidth(getBaseContext()) - ScreenUtils.dp2px(getBaseContext(), 105) - 26 * 5) / 6;

        // The page selector gets the six-per-row width and the episode list gets the ten-per-row
        // width.
        episodesMenuAdapter = new MenuAdapter<>(this, pageItemWidth);
        episodesAdapter = new EpisodeAdapter<>(this, episodeItemWidth, selected -> {
        });

        episodesMenuList.setAdapter(episodesMenuAdapter);
        // Keeps the selected page centred while scrolling through pages.
        episodesMenuList.setSelectedItemAtCentered(true);
        episodesList.setAdapter(episodesAdapter);

        // Receives recommendItems itself, not a copy, so later additions show after a notify.
        recommendAdapter = new RecommendAdapter(this, recommendItems, null, recommendItemWidth);
        recommendList.setAdapter(recommendAdapter);
    }

    @Override
    public void onClick(View source) {
        switch (source.getId()) {
            case R.id.layoutVideoView:
            case R.id.action_full_id:
                // The video area and the full-play button both send keyEventCover the same event
                // as a released 0 key, so the cover decides what happens.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0);
                keyEventCover.handleKeyEvent(event);
                break;
            case R.id.routine_source_id:
                // Icons switch before anything else. For a single episode, the flag is set and the
                // same mDataSource is reloaded. For several episodes, the lists are hidden and
                // RoutineSourceTask runs after 300 ms; if routineSourceItems is empty, only the
                // icons change.
                try {
                    fast_source.setImageResource(R.drawable.fast_source);
                    routine_source.setImageResource(R.drawable.routine_source_sel);
                    if (singleSource) {
                        if (mDataSource != null) {
                            MyApplication.isDlUrl = true;
                            dataProvider.reload(mDataSource);
                        }
                    } else {
                        routineSourceFlag = true;
                        if (routineSourceItems.size() > 0) {
                            episodesList.setVisibility(View.INVISIBLE);
                            episodesMenuList.setVisibility(View.INVISIBLE);
                            handler.postDelayed(new RoutineSourceTask(BaseVideoViewActivity.this), 300);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.fast_source_id:
                // Mirror of the routine branch: the fast icon is selected, isDlUrl is set false,
                // and FastSourceTask rebuilds the lists after 300 ms.
                try {
                    routine_source.setImageResource(R.drawable.routine_source);
                    fast_source.setImageResource(R.drawable.fast_source_sel);
                    if (singleSource) {
                        if (mDataSource != null) {
                            MyApplication.isDlUrl = false;
                            dataProvider.reload(mDataSource);
                        }
                    } else {
                        routineSourceFlag = false;
                        if (fastSourceItems.size() > 0) {
                            episodesList.setVisibility(View.INVISIBLE);
                            episodesMenuList.setVisibility(View.INVISIBLE);
                            handler.postDelayed(new FastSourceTask(BaseVideoViewActivity.this), 300);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            case R.id.action_favorites_id:
                // The logo and from value are written before the lookup, so a newly saved
                // favourite carries them. An existing favourite is removed by the stored record's
                // id, not by sid.
                if (program != null) {
                    String sid = program.getSid();
                    if (!TextUtils.isEmpty(logoUrl)) {
                        program.setLogo(logoUrl);
                    }
                    program.setFrom("0");
                    VodProgram favorite = DbManager.getFavorites(getBaseContext()).findFavorite(sid);
                    if (favorite == null) {
                        DbManager.getFavorites(getBaseContext()).addFavorite(program);
                        actionFavorites.setImageResource(R.drawable.inner_collect_sel);
                    } else {
                        DbManager.getFavorites(getBaseContext()).removeFavorite(favorite.getId());
                        actionFavorites.setImageResource(R.drawable.inner_collect_nor);
                    }
                }
                break;
            case R.id.introduction_id:
                showQrPopup();
                break;
            case R.id.btn_jianjie_more:
                // Opens the synopsis panel. BACK closes it in dispatchKeyEvent, and so does any
                // key release in onKeyUp.
                ll_show.setVisibility(View.VISIBLE);
                tv_show_jianjie.setText(dramaText);
                tv_show_name.setText(showName);
                break;

            default:
                break;
        }
    }

    public void showQrPopup() {
        // The full-screen popup is focusable so that it takes key events while shown. The QR image
        // source and placeholder depend on whether the package name equals the one tested.
        View popupView = View.inflate(this, R.layout.service_pop, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView ivQrcode = popupView.findViewById(R.id.exit_qrcode);
        if ("com.yby.v13.star.tv".equals(this.getPackageName())) {
            Glide.with(getBaseContext()).load(AppConfig.server_qrcode_hx).placeholder(R.drawable.exit_qrcode_hx).into(ivQrcode);
        } else {
            Glide.with(getBaseContext()).load(AppConfig.server_qrcode).apply(imageOptions).into(ivQrcode);
        }

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black50)));
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    public final void locateEpisode(String title) {
        // Finds episodes in contentInfo whose title equals the given title and shows the page that
        // holds them. For example, index 23 gives page 23 / 10 = 2. Every match updates the page,
        // so the last match wins. A null contentInfo or list ends in the catch.
        try {
            List<ContentInfo.CliList> programList = contentInfo.getData().getList();
            for (int i = 0; i < programList.size(); i++) {
                if (programList.get(i).getTitle().equals(title)) {  //设置选中集
                    currentPage = i / 10;
                    episodesMenuAdapter.setSelectedPosition(currentPage);
                    episodesMenuAdapter.notifyDataSetChanged();
                    ListItem item = (EpisodeItem) episodesMenuAdapter.getItem(currentPage);
                    episodesAdapter.setDatas((List) item.getAction());
                    episodesAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // BACK first closes an open synopsis panel and consumes the key, for both down and up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (ll_show.getVisibility() == View.VISIBLE) {
                ll_show.setVisibility(View.GONE);
                return true;
            }
            if (isFullScreen) {
                // In full screen the key goes to keyEventCover. A result of -100 returns focus to
                // videoView. Returning false skips the default dispatch, so the page stays open.
                if (keyEventCover.handleKeyEvent(event) == -100) {  //全屏下退出全屏事件优先交给父布局
                    videoView.requestFocus();
                }
                return false;
            } else {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Outside full screen, the controller is told about BACK on key-down, and the
                    // event then continues to the default handling below.
                    if (dataProvider != null) {
                        dataProvider.setBackPressed(true);
                    }
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // DPAD_UP from the page list jumps straight to the full-play button instead of the
            // default focus search.
            if (episodesMenuList.hasFocus()) {
                actionFullPlay.requestFocus();
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_6 && event.getAction() == KeyEvent.ACTION_UP) {
            // Releasing 6 opens OneKeyCruiseActivity for the current stream, but only when
            // mDataSource has a non-empty stream id.
            String sid = mDataSource.getStreamId();
            if (!StringUtils.isEmpty(sid)) {
                Intent intent = new Intent(getBaseContext(), OneKeyCruiseActivity.class);
                OneKey oneKey = new OneKey();
                oneKey.setPort(DLString.serverPort);
                oneKey.setStreamId(sid);
                intent.putExtra("OneKey", oneKey);
                startActivity(intent);
            }

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_1 && event.getAction() == KeyEvent.ACTION_UP) {
            // number keys 1-4: no action
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_2 && event.getAction() == KeyEvent.ACTION_UP) {
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_3 && event.getAction() == KeyEvent.ACTION_UP) {
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_4 && event.getAction() == KeyEvent.ACTION_UP) {
        }
        // Every key not consumed above falls through to the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    public final void handleUiMessage(Message msg) {
        // Runs on the main thread, and only while the activity is neither finishing nor destroyed,
        // as WeakMainHandler checks. Codes 5 to 10 each show a fixed toast.
        switch (msg.what) {
            case 5:
                Toast.makeText(BaseVideoViewActivity.this, "Err: 501", Toast.LENGTH_LONG).show();
                break;
            case 6:
                Toast.makeText(BaseVideoViewActivity.this, "Code:3000", Toast.LENGTH_LONG).show();
                break;
            case 7:
                Toast.makeText(BaseVideoViewActivity.this, "Code:3003", Toast.LENGTH_LONG).show();
                break;
            case 8:
                Toast.makeText(BaseVideoViewActivity.this, "Code:3005", Toast.LENGTH_LONG).show();
                break;
            case 9:
                Toast.makeText(BaseVideoViewActivity.this, "Code:3004", Toast.LENGTH_LONG).show();
                break;
            case 10:
                Toast.makeText(BaseVideoViewActivity.this, "Code:3002", Toast.LENGTH_LONG).show();
                break;
            case MSG_SHOW_PAGE:
                try {
                    // msg.obj is the boxed page index from onKeyUp. Going through the handler
                    // defers the switch until after the current key event has been handled.
                    int page = (int) msg.obj;
                    if (scrollPending) {
                        ListItem item = (EpisodeItem) episodesMenuAdapter.getItem(page);
                        episodesAdapter.setDatas((List) item.getAction());
                        episodesMenuList.setSelection(page);
                        episodesAdapter.notifyDataSetChanged();
                        scrollPending = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MSG_LOAD_FAILED:
                loadingAnimView.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;
            case MSG_PROGRAM_INFO:
                // Stops before touching views once onDestroy has started.
                if (destroyed) {
                    return;
                }
                if (contentInfo != null) {
                    ContentInfo.Data data = contentInfo.getData();
                    if (data != null) {
                        // Sets programIsHttp to true only when ishttp is exactly 1.
                        AppConfig.programIsHttp = data.getIshttp() == 1;
                        video_actors.setText(getString(R.string.drama_leading_actor_prompt_new, data.getProtagonist()));
                        video_introduction.setText(getString(R.string.drama_detail_info_new, data.getDrama()));
                        //设置剧集简介
                        relayoutText(video_introduction);
                        //设置介绍大图
                        if (!TextUtils.isEmpty(data.getIndexlogo())) {
                            AppConfig.logStep("step:Big Img=" + data.getIndexlogo());
                            Glide.with(this).load(data.getIndexlogo())
                                    .into(new ImageLoadListener(BaseVideoViewActivity.this));
                        }
                        // Saved for the synopsis panel opened by btn_jianjie_more.
                        dramaText = data.getDrama();
                        showName = data.getShowname();
                        video_type.setText(getString(R.string.drama_regisseur_prompt_new, data.getRegisseur()));
                        //如果评分、时间、地区、类型都为空,隐藏TagLayout
                        if (("".equals(data.getGrade()) && "".equals(data.getYear()) && "".equals(data.getRegion()) && "".equals(data.getGenres()))) {
                            ll_tag.setVisibility(View.GONE);
                        }
                        //评分
                        if (!"".equals(data.getGrade())) {
                            tv_pingfen.setText(String.valueOf(data.getGrade()));
                            tv_pingfen.setPadding(10, 0, 10, 0);
                        } else {
                            tv_pingfen.setVisibility(View.GONE);
                        }
                        //显示更新时间
                        try {
                            if (!"".equals(data.getYear())) {
                                // Inserts at 6 before 4, so the first insertion does not shift the
                                // second position. For example, "abcdefgh" gives "abcdef-gh" and
                                // then "abcd-ef-gh". A value shorter than 6 characters throws and
                                // is caught, leaving the view unchanged.
                                StringBuffer buffer = new StringBuffer(data.getYear());
                                buffer.insert(6, "-");
                                buffer.insert(4, "-");
                                tv_shijian.setText(buffer);
                                tv_shijian.setPadding(10, 0, 10, 0);
                            } else {
                                tv_shijian.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        //地区
                        if (!TextUtils.isEmpty(data.getRegion())) {
                            tv_diqu.setText(data.getRegion());
                            tv_diqu.setPadding(10, 0, 10, 0);
                        } else {
                            tv_diqu.setVisibility(View.GONE);
                        }
                        //类型
                        if (!TextUtils.isEmpty(data.getGenres())) {
                            tv_leixing.setText(data.getGenres());
                            tv_leixing.setPadding(10, 0, 10, 0);
                        } else {
                            tv_leixing.setVisibility(View.GONE);
                        }
                        //logo
                        logoUrl = data.getLogo();
                        if (!TextUtils.isEmpty(logoUrl)) {
                            program.setLogo(logoUrl);
                        }

                        // Deferred 100 ms on the handler, so onDestroy's queue clearing cancels it
                        // if still pending. The text fields above are filled at once; the lists
                        // and playback come after the delay.
                        handler.postDelayed(() -> {
                            // Serialized after the logo update, so the stored JSON includes the
                            // new logo.
                            mDataSource.setJson(new Gson().toJson(program));
                            List<ContentInfo.CliList> programList = data.getList();
                            // More than one entry means episode mode; one entry or none goes to
                            // the single-source branch.
                            if (programList != null && !programList.isEmpty() && programList.size() > 1) {
                                singleSource = false;
                                // The history's play index decides the episode. Without one, the
                                // first entry's title is used and written back so the player
                                // starts there.
                                title = mDataSource.getPlayingPos();
                                if (StringUtils.isEmpty(title)) {
                                    title = programList.get(0).getTitle();
                                    mDataSource.setPlayingPos(title);
                                }

                                try {
                                    // Entries are sorted by which urls they carry: otherurl means
                                    // fast and dlurl means routine. An entry can land in both
                                    // lists or in neither.
                                    for (int i = 0; i < programList.size(); i++) {
                                        if (!TextUtils.isEmpty(programList.get(i).getOtherurl()))
                                            fastSourceItems.add(programList.get(i));
                                        if (!TextUtils.isEmpty(programList.get(i).getDlurl()))
                                            routineSourceItems.add(programList.get(i));
                                    }
                                    // When both sources exist, both buttons show. A history with
                                    // play type "http" selects fast and any other history selects
                                    // routine. No history selects fast. Only the selected list is
                                    // paged.
                                    if (fastSourceItems.size() > 0 && routineSourceItems.size() > 0) {
                                        fast_source.setVisibility(View.VISIBLE);
                                        routine_source.setVisibility(View.VISIBLE);
                                        if (history != null) {
                                            if (mDataSource.getPlayType() != null && mDataSource.getPlayType().equals("http")) {
                                                fast_source.setImageResource(R.drawable.fast_source_sel);
                                                routine_source.setImageResource(R.drawable.routine_source);
                                                menuEpisodes = ItemDatas.paginate(fastSourceItems, 10);
                                                MyApplication.isDlUrl = false;
                                            } else {
                                                fast_source.setImageResource(R.drawable.fast_source);
                                                routine_source.setImageResource(R.drawable.routine_source_sel);
                                                menuEpisodes = ItemDatas.paginate(routineSourceItems, 10);
                                                MyApplication.isDlUrl = true;
                                            }
                                        } else {
                                            fast_source.setImageResource(R.drawable.fast_source_sel);
                                            routine_source.setImageResource(R.drawable.routine_source);
                                            MyApplication.isDlUrl = false;
                                            menuEpisodes = ItemDatas.paginate(fastSourceItems, 10);
                                        }
                                    } else if (fastSourceItems.size() > 0 && routineSourceItems.size() == 0) {
                                        fast_source.setVisibility(View.GONE);
                                        routine_source.setVisibility(View.GONE);
                                        menuEpisodes = ItemDatas.paginate(fastSourceItems, 10);
                                        MyApplication.isDlUrl = false;
                                    } else if (routineSourceItems.size() > 0 && fastSourceItems.size() == 0) {
                                        fast_source.setVisibility(View.GONE);
                                        routine_source.setVisibility(View.GONE);
                                        menuEpisodes = ItemDatas.paginate(programList, 10);
                                        MyApplication.isDlUrl = true;
                                    } else {
                                        fast_source.setVisibility(View.GONE);
                                        routine_source.setVisibility(View.GONE);
                                        menuEpisodes = ItemDatas.paginate(programList, 10);
                                        MyApplication.isDlUrl = true;
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                    // On any error, the full list is paged with routine urls.
                                    menuEpisodes = ItemDatas.paginate(programList, 10);
                                    MyApplication.isDlUrl = true;
                                }

                                episodesMenuAdapter.setDatas(menuEpisodes);
                                episodesMenuAdapter.notifyDataSetChanged();
                                // The first page's episodes are shown first. menuEpisodes must
                                // hold at least one page here. locateEpisode then moves to the
                                // page of title.
                                episodesAdapter.setDatas((List) menuEpisodes.get(0).getAction());
                                episodesAdapter.setSelectedTitle(title);
                                episodesAdapter.notifyDataSetChanged();
                                layoutSemuaEpisode.setVisibility(View.VISIBLE);

                                locateEpisode(title);
                            } else {
                                try {
                                    // With one entry, the buttons show only when it has both urls,
                                    // and the selected source follows the same history rule as
                                    // above. The episode area and series title are hidden in all
                                    // cases.
                                    singleSource = true;
                                    if (programList != null && !programList.isEmpty()) {
                                        // This local title leaves the field title unchanged.
                                        String title = programList.get(0).getTitle();
                                        mDataSource.setPlayingPos(title);
                                        if (TextUtils.isEmpty(programList.get(0).getOtherurl())
                                                || TextUtils.isEmpty(programList.get(0).getDlurl())) {
                                            fast_source.setVisibility(View.GONE);
                                            routine_source.setVisibility(View.GONE);
                                        } else {
                                            fast_source.setVisibility(View.VISIBLE);
                                            routine_source.setVisibility(View.VISIBLE);
                                            if (history != null) {
                                                if (mDataSource.getPlayType() != null && mDataSource.getPlayType().equals("http")) {
                                                    MyApplication.isDlUrl = false;
                                                    fast_source.setImageResource(R.drawable.fast_source_sel);
                                                    routine_source.setImageResource(R.drawable.routine_source);
                                                } else {
                                                    MyApplication.isDlUrl = true;
                                                    fast_source.setImageResource(R.drawable.fast_source);
                                                    routine_source.setImageResource(R.drawable.routine_source_sel);
                                                }
                                            } else {
                                                MyApplication.isDlUrl = false;
                                                fast_source.setImageResource(R.drawable.fast_source_sel);
                                                routine_source.setImageResource(R.drawable.routine_source);
                                            }
                                        }
                                    }
                                    series_title.setVisibility(View.GONE);
                                    layoutSemuaEpisode.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                // Playback starts only after isDlUrl and mDataSource's position
                                // are chosen above. The three covers get the same controller that
                                // the view uses.
                                dataProvider = new PlayController(contentInfo, getBaseContext());
                                videoView.setDataProvider(dataProvider);
                                videoView.setDataSource(mDataSource);
                                videoView.start();
                                keyEventCover.setPlayController(dataProvider);
                                completeCover.setPlayController(dataProvider);
                                loadingCover.setPlayController(dataProvider);
                                //剧集推荐
                                List<VodBean.DataBean> recommend = data.getRecommend();
                                if (recommend != null && !recommend.isEmpty()) {
                                    // Recommendations are appended to the shared list; when there
                                    // are none, the section is hidden.
                                    recommendItems.addAll(recommend);
                                    recommendAdapter.notifyDataSetChanged();
                                    layoutRecommend.setVisibility(View.VISIBLE);
                                } else {
                                    layoutRecommend.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }, 100);
                    }
                    //隐藏进度动画
                    loadingAnimView.setVisibility(View.GONE);
                }

                break;
            case MSG_CODE_2000:
                Toast.makeText(getBaseContext(), "Code:2000", Toast.LENGTH_SHORT).show();
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When getState() returns 6, resume does nothing.
        if (videoView.getState() == 6) {
            return;
        }
        if (videoView.isInPlaybackState()) {
            // An already-started view reloads mDataSource unless playback is blocked. Otherwise
            // playback restarts from position 0.
            if (!playbackBlocked) {
                dataProvider.reload(mDataSource);
            }
        } else {
            videoView.rePlay(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag set in loadProgramFromIntent. When getState() returns 6, the view is
        // left alone; otherwise it pauses if playing, or stops.
        AppConfig.detailPageActive = false;
        if (videoView.getState() == 6) {
            return;
        }
        if (videoView.isInPlaybackState())
            videoView.pause();
        else
            videoView.stop();
    }

    @Override
    public void onDestroy() {
        // Set before anything else so that MSG_PROGRAM_INFO sees it. The queue is then cleared, which
        // drops pending source tasks and the delayed playback setup.
        destroyed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (loadingAnimView != null && loadingAnimView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingAnimView.getBackground()).stop();
        }

        super.onDestroy();
        // Runs after super.onDestroy, on a background task.
        BackgroundTask.execute(new DestroyTask(BaseVideoViewActivity.this, null));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Releasing left or right on the page list queues MSG_SHOW_PAGE with selectedPage, so the page
            // switch happens after this key event completes.
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (menuFocused) {
                    scrollPending = true;
                    Message message = handler.obtainMessage();
                    message.what = MSG_SHOW_PAGE;
                    message.obj = selectedPage;
                    handler.sendMessage(message);
                }
                break;
        }
        // Any key release also closes the synopsis panel.
        if (ll_show.getVisibility() == View.VISIBLE) {
            ll_show.setVisibility(View.GONE);
        }
        return super.onKeyUp(keyCode, event);
    }


    public void relayoutText(TextView view) {
        // Posted to the main thread, so the relayout runs after the text just set has been
        // processed.
        MainThread.post(new TextRelayoutTask(BaseVideoViewActivity.this, view));
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a closed page alive. Messages
     * reach handleUiMessage on the main looper, and only while the activity is neither finishing
     * nor destroyed.
     */
    private static class WeakMainHandler extends Handler {
        public final WeakReference<BaseVideoViewActivity> ref;

        public WeakMainHandler(BaseVideoViewActivity activity) {
            super(Looper.getMainLooper());
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseVideoViewActivity activity = ref.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.handleUiMessage(msg);
            }
        }
    }

}
