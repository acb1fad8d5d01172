/*
 * Runs a TV home screen with a horizontal title row on top and a ViewPager of content pages below,
 * both built from one list so title position i shows page i. onCreate sets up the views, then
 * initData starts the recommend and VOD-config requests and posts message 200 one second later.
 * Message 200 parses the title JSON from the launch intent and adds three fixed tabs, and message
 * 100 then fills the title adapter and the pager. Title clicks arrive through onTitleClick and open
 * playback, the live player or a second-level page, while focus callbacks restyle the titles.
 * Shared state lives in static AppConfig and MyApplication fields that the request callbacks also
 * read and write.
 */
package com.calvemex.android.newhome;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.lifecycle.Lifecycle;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.live.palyer.MyPlayerActivity;
import com.calvemex.android.activity.Search_OnlineSpeechActivity;
import com.calvemex.android.base.BaseActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.model.Vod1Content;
import com.calvemex.android.newhome.model.FirstTitleBean;
import com.calvemex.android.newhome.model.TitlePresenter;
import com.calvemex.android.newhome.widget.TabHorizontalGridView;
import com.jalderen.PlayBackActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.yby.v13.venus.tv.R;

import app.common.crypto.CryptoUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import app.common.log.ErrorLog;
import app.dns.support.HostIpDns;
import app.dns.util.PrefsUtils;
import app.dns.AppConfig;
import app.dns.DnsResolver;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import app.home.base.listener.TitleSelectListener;
import app.home.base.listener.UriActionListener;
import app.newhome.callback.DomainResolveCallback;
import app.newhome.callback.PageChangeListener;
import app.newhome.callback.FirstTitleTypeToken;
import app.newhome.callback.BackPressResetTask;
import app.newhome.callback.SecondDataResponseCallback;
import app.newhome.callback.RecommendCallback;
import app.newhome.callback.RowSelectListener;
import app.home.base.callback.adapter.TitleFragmentAdapter;
import app.home.content.HomeContentFragment;
import app.home.base.voice.RecognizerCallback;
import app.util.DensityUtils;
import app.ui.common.nav.helper.ActivityNavigator;
import app.voice.core.engine.VoiceRecognizer;
import app.player.listener.prefs.PreferenceStore;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewHomeV12Activity extends BaseActivity implements HomeContentFragment.OnFragmentInteractionListener, ViewTreeObserver.OnGlobalFocusChangeListener, TitleSelectListener, UriActionListener, View.OnFocusChangeListener {

    /**
     * Index of the page shown in contentPager. It starts at 0 and is changed only through
     * selectTab. Index 0 is the playback tab and 1 is the live tab once buildTitleList has run.
     */
    private int currentTab = 0;
    private ProgressBar loadingBar;
    private ViewPager contentPager;
    private String titleName;
    /**
     * Read and cleared by the handler's message 19, so a true value bolds only the next selection.
     */
    private boolean boldTitleEnabled = false;
    /**
     * Set to true here and not changed anywhere else in this class.
     */
    private boolean loadingFinished = true;
    /**
     * The title text last marked as selected. The handler un-bolds it when another title takes
     * over.
     */
    private TextView titleView;
    private ViewTreeObserver viewTreeObserver;
    private String languageTag;
    private Locale locale;
    private TabHorizontalGridView titleGrid;

    private ImageView topDirectUp;
    Group mGroup;
    ArrayObjectAdapter rowAdapter;
    /**
     * Raw title JSON taken from the "list_guide" intent extra in initData and parsed later by
     * buildTitleList.
     */
    private String listGuide;
    /**
     * One static Gson instance, shared by every activity instance because it holds no per-call
     * state.
     */
    private static final Gson gson = new Gson();

    /**
     * HTTP请求客户端
     */
    private static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    /**
     * Handler
     */
    private Handler mHandler = new ActivityHandler(this);
    /**
     * Message 15 carries a class id in arg1 and a display name in obj, and opens the second-level
     * page.
     */
    private final int msgStartSecondStar = 15;
    private final int msgSecondPageFailed = 16;
    private final int msgReserved17 = 17;
    private final int msgReserved18 = 18;
    /**
     * Message 19 carries the selected title's ViewHolder in obj and its adapter position in arg1.
     */
    private final int msgItemFocus = 19;

    /**
     * Title beans in display order. After message 100, index i matches both the title row position
     * and the pager page.
     */
    private List<FirstTitleBean.DataBean> titleList = new ArrayList<>();
    private RequestOptions imageOptions = new RequestOptions().placeholder(R.drawable.exit_qrcode).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.exit_qrcode).centerCrop();
    /**
     * Registered on titleGrid in initListener and handed this activity, so selections come back
     * here.
     */
    private final OnChildViewHolderSelectedListener itemSelectedListener = new RowSelectListener(this);

    /**
     * Callback from the title listener interfaces with an extra flag. It does nothing here,
     * because selection styling is done by message 19 and by onGlobalFocusChanged.
     */
    @Override
    public void onTitleFocusChange(FirstTitleBean.DataBean dataBean, boolean hasFocus) {
    }

    /**
     * Dispatches the message codes used by this activity. The weak reference lets a message that
     * arrives after the activity is gone return without acting.
     */
    private class ActivityHandler extends Handler {
        private final WeakReference<NewHomeV12Activity> activityRef;

        public ActivityHandler(NewHomeV12Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewHomeV12Activity activity = activityRef.get();
            if (activity == null) return;

            switch (msg.what) {
                case 200:
                    // Parses the titles and then posts message 100 in turn, so the row is filled
                    // in a later loop pass.
                    NewHomeV12Activity.this.buildTitleList();
                    break;
                case 100:
                    // Replaces the list with the one built in buildTitleList, so later clicks in
                    // onTitleClick search this list.
                    NewHomeV12Activity.this.titleList = (List<FirstTitleBean.DataBean>) msg.obj;

                    ArrayObjectAdapter rowsAdapter = activity.getRowAdapter();
                    if (rowsAdapter != null) {
                        // Inserts the beans at the front of the adapter, then builds pager pages
                        // from the same list so positions line up.
                        rowsAdapter.addAll(0, titleList);
                        activity.setupContentPager(titleList);
                        // 安全选择初始标签
                        HorizontalGridView titleGridView = activity.getTitleGridView();
                        // With the fixed tabs, the order is playback, live, recommend, so position
                        // 1 is the live tab. If the row has not been laid out yet, getChildAt
                        // returns null and titleView stays as it was.
                        if (titleList.size() > 1) {
                            if (titleGridView != null) {
                                titleGridView.setSelectedPositionSmooth(1);
                                // 立即获取选中项的TextView
                                View child = titleGridView.getChildAt(1);
                                if (child != null) {
                                    activity.titleView = child.findViewById(R.id.tv_main_title);
                                }
                            }
                        } else if (titleList.size() > 0) {
                            if (activity.getTitleGridView() != null) {
                                titleGridView.setSelectedPositionSmooth(0);
                                // 立即获取选中项的TextView
                                View child = titleGridView.getChildAt(0);
                                if (child != null) {
                                    activity.titleView = child.findViewById(R.id.tv_main_title);
                                }
                            }
                        }
                    }

                    // Focus goes to the title row and lands on position 1 in every case, so the
                    // live tab is the first highlighted title.
                    titleGrid.requestFocus();
                    titleGrid.setSelectedPosition(1);
                    activity.titleGrid.smoothScrollToPosition(1);
                    break;

                case msgStartSecondStar: {
                    try {
                        //加载二级页面
                        openSecondStarActivity(NewHomeV12Activity.this.getBaseContext(), msg.arg1, (String) msg.obj);
                        // The spinner was shown when the second-page request started, and it is
                        // hidden once that page has been launched.
                        loadingBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case msgSecondPageFailed:
                    // The second page failed on both hosts: the spinner goes.
                    loadingBar.setVisibility(View.GONE);
                    break;
                case msgItemFocus:
                    try {
                        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) msg.obj;
                        // 获取选中位置
                        int position = msg.arg1;

                        // 重置所有非选中项
                        if (activity.titleGrid != null) {
                            // Walks only the children currently attached to the grid. Titles
                            // scrolled off screen are restyled when they are rebound by the
                            // presenter, not here.
                            for (int i = 0; i < activity.titleGrid.getChildCount(); i++) {
                                View child = activity.titleGrid.getChildAt(i);
                                if (child == null) continue;

                                View textChild = child.findViewById(R.id.tv_main_title);
                                if (textChild != null) {
                                    textChild.setActivated(false);
                                }
                                child.setActivated(false);

                                // 强制重置世界杯图标（即使View状态未更新）
                                ImageView icon = child.findViewById(R.id.iv_worldcup_logo);
                                if (icon != null && icon.getVisibility() == View.VISIBLE) {
                                    // A visible world-cup icon is reset to its normal image before
                                    // the selected child gets the selected image below.
                                    icon.setImageResource(R.drawable.wordcup_title_icon);
                                }
                            }
                        }

                        // 处理选中项
                        if (holder != null) {
                            TextView tv = holder.itemView.findViewById(R.id.tv_main_title);
                            if (tv != null) {
                                tv.setActivated(true);
                                holder.itemView.setActivated(true);

                                // 确保世界杯图标显示
                                ImageView icon = holder.itemView.findViewById(R.id.iv_worldcup_logo);
                                if (icon != null && icon.getVisibility() == View.VISIBLE) {
                                    // The selected-icon image is used only while the title text is
                                    // not focused, leaving the focused look to the focus handling.
                                    if (!tv.isFocused()) {
                                        icon.setImageResource(R.drawable.wordcup_title_selected_icon);
                                    }
                                }

                                // 更新字体样式
                                if (boldTitleEnabled) {
                                    if (titleView != null) {
                                        titleView.setTextColor(getResources().getColor(R.color.white));
                                        Paint oldPaint = titleView.getPaint();
                                        if (oldPaint != null) {
                                            oldPaint.setFakeBoldText(false);
                                            titleView.invalidate();
                                        }
                                    }

                                    Paint paint = tv.getPaint();
                                    if (paint != null) {
                                        paint.setFakeBoldText(true);
                                        tv.invalidate();
                                    }
                                }
                                // Remembered so the next selection can un-bold this title.
                                titleView = tv;
                            }
                        }

                        // 重置标志位
                        boldTitleEnabled = false;
                        // Moves the pager to the position in arg1 after the styling is done. For
                        // example, arg1 = 3 with currentTab 1 shows page 3.
                        selectTab(position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Switches pages without animation and only when the index differs, so a repeated selection of
     * the current tab does not reset the page.
     */
    private void selectTab(final int tabId) {
        if (contentPager == null) {
            return;
        }
        if (tabId != currentTab) {
            currentTab = tabId;
            contentPager.setCurrentItem(tabId, false);
        }

    }

    /**
     * Applies the domain list cached under "domain" in prefs. The stored string is decrypted into
     * a JSON array of objects, each with a "name" and a "data" array of candidates. One
     * candidate's "ip" is stored in AppConfig.hostIps under that name. When there are several
     * candidates, one is picked at random, which spreads devices across them. A missing or empty
     * "data" array throws, and the catch then skips every entry that follows.
     */
    public void loadLocalDomainCache(String domainJson) {
        String domainValues = "";
        try {
            domainValues = CryptoUtils.decrypt(domainJson, AppConfig.domainKey);
            AppConfig.log("step_8:LocalCache Domain:" + domainValues + "\n");
            JSONArray domain = new JSONArray(domainValues);
            for (int i = 0; i < domain.length(); i++) {
                JSONObject obj = domain.getJSONObject(i);
                String name = obj.optString("name");
                JSONArray jsonArray = obj.optJSONArray("data");
                JSONObject jsonObj = null;
                // With a single candidate it is used directly, with no call to Random.
                if (jsonArray.length() == 1) {
                    jsonObj = new JSONObject(jsonArray.get(0).toString());
                } else {
                    Random random = new Random();
                    int index = random.nextInt(jsonArray.length()); // 随机生成索引
                    jsonObj = new JSONObject(jsonArray.get(index).toString());
                }
                String ip = jsonObj.optString("ip");
                AppConfig.hostIps.put(name, ip);
            }
        } catch (Exception e) {
            AppConfig.log("step_8 本地cache异常" + e.getMessage() + "\n");
            CrashReport.postCatchedException(
                    new Throwable("js解析异常" + e.getMessage() + ",m=" + AppConfig.DeviceInfo.macAddress)
            );
        }
    }


    /**
     * Requests the home recommend JSON. With isReplaceHost true, AppConfig.home_content is
     * overwritten with home_content2 before the URL is built. The new host stays in place for
     * every later call, and the same flag is passed to RecommendCallback.
     */
    private void fetchRecommendData(boolean isReplaceHost) {
        if (isReplaceHost) {
            AppConfig.home_content = AppConfig.home_content2;
        }
        //请求推荐列表
        String url = AppConfig.home_content + "main_8888_zh_CN.json";
        AppConfig.log("step_7: Start Get Recommend Data, url=" + url);
        // A URL that fails AppConfig.isHttpUrl is dropped without a request or a report.
        if (!AppConfig.isHttpUrl(url)) {
            return;
        }
        BaseRequest request = OkGo.get(url);
        request.readTimeOut(4000L);
        request.execute(new RecommendCallback(this, isReplaceHost));
    }

    /**
     * Touches the Group only when its visibility really differs from the one requested.
     */
    private void setGroupVisible(boolean visible) {
        if (visible) {
            if (mGroup.getVisibility() != View.VISIBLE) {
                mGroup.setVisibility(View.VISIBLE);
            }
        } else {
            if (mGroup.getVisibility() != View.GONE) {
                mGroup.setVisibility(View.GONE);
            }
        }
    }

    public Group getGroup() {
        return this.mGroup;
    }


    /**
     * Applies the cached domains first, then tries the VOD-config URLs. A null or empty list is
     * reported and nothing is requested.
     */
    public void loadVodConfig() {
        //优先加载本地缓存的domains
        String domainValues = (String) PrefsUtils.get(this, "domain", "");
        if (!TextUtils.isEmpty(domainValues)) {
            loadLocalDomainCache(domainValues);
        }

        //开始请求VOD列表(多域名优先请求)
        List<String> vodConfigUrls = AppConfig.vod_config_urls;
        if (vodConfigUrls == null || vodConfigUrls.isEmpty()) {
            AppConfig.log("step: vod_config_urls is null or empty");
            ErrorLog.report("vodcof_urls is null");
            return;
        }

        // Shuffles a copy, so the shared AppConfig list keeps its order while devices start at
        // different URLs.
        List<String> copyUrls = new ArrayList<>(AppConfig.vod_config_urls);
        Collections.shuffle(copyUrls); // 随机排序
        fetchVodConfig(copyUrls, 0);
    }

    public ArrayObjectAdapter getRowAdapter() {
        return rowAdapter;
    }

    private void initListener() {
        /**
         * 添加标题选中监听
         */
        titleGrid.addOnChildViewHolderSelectedListener(itemSelectedListener);
    }

    /**
     * Finds the views, works out languageTag and wires the title row. It must run before initData,
     * because the handler messages it triggers use titleGrid, rowAdapter and contentPager.
     */
    private void initView() {
        String packageName = getPackageName();
        TextView nameView = findViewById(R.id.tv_name);
        // Only this package name changes the label text. Every other package keeps the layout's
        // text.
        if (packageName.equals("com.yby.v13.star.tv")) {
            nameView.setText("STARS");
        }

        //获取语言
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
            languageTag = locale.getLanguage() + "_" + locale.getCountry();
        } else {
            locale = getResources().getConfiguration().locale;
            languageTag = locale.getLanguage() + "_" + locale.getCountry(); // zh_CN en_US
        }
        // Locales outside the listed set fall back to "en". For example, "en_US" and "fr_FR" both
        // become "en", while "zh_TW" is kept. The tag ends up in the second-page file names.
        switch (languageTag) {
            case "zh_CN":
            case "zh_HK":
            case "ja_JP":
            case "ko_KR":
            case "in_ID":
            case "ms_MY":
            case "vi_VN":
            case "fil_PH":
            case "zh_TW":
            case "th_TH":
            case "hi_IN":
            case "ta_IN":
            case "te_IN":
                break;
            default:
                languageTag = "en";
        }

        topDirectUp = findViewById(R.id.top_direct_up);
        topDirectUp.setOnFocusChangeListener(this);

        loadingBar = findViewById(R.id.pb_loading);
        viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
        // Watches focus across the whole window, so onGlobalFocusChanged sees moves between titles
        // and content.
        viewTreeObserver.addOnGlobalFocusChangeListener(this);

        titleGrid = findViewById(R.id.hg_title);
        contentPager = findViewById(R.id.vp_content);
        // The pager is not focusable, so D-pad focus goes to the views inside the pages or to the
        // title row, never to the pager itself.
        contentPager.setFocusable(false);
        contentPager.setFocusableInTouchMode(false);

        // 根据布局中的ID查找Group
        mGroup = findViewById(R.id.id_group);

        // Keeps two pages on each side of the current one alive, so moving across nearby tabs does
        // not rebuild their fragments.
        contentPager.setOffscreenPageLimit(2);
        titleGrid.setHorizontalSpacing(DensityUtils.dp2px(this, 15));
        // The same activity is passed three times to the presenter as its listener for title
        // events.
        rowAdapter = new ArrayObjectAdapter(new TitlePresenter(this, this, this));
        ItemBridgeAdapter rowBridgeAdapter = new ItemBridgeAdapter(rowAdapter);
        titleGrid.setAdapter(rowBridgeAdapter);
        // In leanback, ZOOM_FACTOR_MEDIUM is the medium zoom for focused items, and false turns the
        // dimming of unfocused items off.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(rowBridgeAdapter, FocusHighlight.ZOOM_FACTOR_MEDIUM, false);

        titleGrid.setFocusable(true);
        titleGrid.requestFocus();
    }

    public HorizontalGridView getTitleGridView() {
        return titleGrid;
    }

    /**
     * Turns listGuide into the final title list and sends it as message 100. If listGuide is null,
     * Gson returns null, getData throws, and the catch ends the build with no message sent.
     */
    private void buildTitleList() {
        try {
            //解析Title List
            FirstTitleBean dataBeans = gson.fromJson(listGuide, new FirstTitleTypeToken(this).getType());
            List<FirstTitleBean.DataBean> data = dataBeans.getData();
            // Removes only the first entry with id 17 when category 17 is disabled.
            if (!MyApplication.isCategory17Enabled()) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getId() == 17) {
                        data.remove(i);
                        break;
                    }
                }
            }

            //根据本地化语言，修改TAB栏
            FirstTitleBean.DataBean firstTab = new FirstTitleBean.DataBean();
            firstTab.setName(getResources().getString(R.string.home_lable_recommend));
            firstTab.setId(8888);
            firstTab.setIsclass(0);
            //data的位置0
            data.add(0, firstTab);

            //添加自己的TAB2
            FirstTitleBean.DataBean liveTab = new FirstTitleBean.DataBean();
            liveTab.setName(getResources().getString(R.string.home_lable_live));
            liveTab.setId(2222);
            liveTab.setIsclass(1);
            // isclass 1 on the playback and live tabs matters only in onTitleClick for tabs past
            // index 1. Those two tabs are handled by their position first.
            data.add(0, liveTab);

            FirstTitleBean.DataBean backTab = new FirstTitleBean.DataBean();
            backTab.setName(getResources().getString(R.string.home_lable_playback));
            backTab.setId(1111);
            backTab.setIsclass(1);
            data.add(0, backTab);

            //增加WorldCup Title
            if (MyApplication.isWorldCupEnabled()) {
                FirstTitleBean.DataBean precupTab = new FirstTitleBean.DataBean();
                precupTab.setName("World cup");  //未本地化，硬编码
                precupTab.setId(3333);
                precupTab.setIsclass(0);
                // Lands right after the recommend tab. For example, [playback, live, recommend, A]
                // becomes [playback, live, recommend, World cup, A].
                data.add(3, precupTab);     //TAB序号固定为3
            }

            //通知消息
            Message msg = Message.obtain();
            msg.what = 100;
            msg.obj = data;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Number of back presses on the live tab. A value above 1 ends the process in onBackPressed.
     */
    private int backPressCount = 0;
    private Timer exitTimer = new Timer();

    /**
     * A cancelled java.util.Timer rejects new tasks, so a fresh Timer is made after the old one is
     * cancelled. Only the latest back press then has a pending task.
     */
    private void scheduleExitReset() {
        // 取消之前的任务
        if (exitTimer != null) {
            exitTimer.cancel();
        }
        BackPressResetTask exitTimerTask = new BackPressResetTask(this);
        exitTimer = new Timer();
        // 2秒后重置计数
        exitTimer.schedule(exitTimerTask, 2000);
    }

    /**
     * Builds one page per title in the same order. Each call also adds another PageChangeListener
     * to the pager.
     */
    private void setupContentPager(List<FirstTitleBean.DataBean> titleList) {
        //内容滚动
        TitleFragmentAdapter titleFragmentAdapter = new TitleFragmentAdapter(getSupportFragmentManager());
        titleFragmentAdapter.setData(titleList);
        contentPager.setAdapter(titleFragmentAdapter);
        contentPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Shows an exit confirmation centred on screen. Cancel only dismisses it, while exit finishes
     * the activity and ends the process.
     */
    public void showExitPopup() {
        View popupView = View.inflate(this, R.layout.exit_pop, null);
        //创建PopupWindow对象，指定宽度和高度
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView cancelView = popupView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(v -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        TextView exit = popupView.findViewById(R.id.tv_exit);
        exit.setOnClickListener(v -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                finish();

                // 结束进程
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        popupWindow.setTouchable(true);
        // The popup is focusable so the D-pad reaches its buttons instead of the screen behind it.
        popupWindow.setFocusable(true);
        //设置pop_start的显示位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(popupView, 100, 100);

    }

    @Override
    public void onBackPressed() {
        // Back from any tab other than live only scrolls the title row back to position 1. The
        // exit path is reachable only from the live tab.
        if (1 != currentTab) {
            //如果不在Tab 1，则返回到Tab 1
            titleGrid.smoothScrollToPosition(1);
        } else {
            showExitPopup();
            backPressCount++;
            if (backPressCount > 1) {
                // 第二次返回彻底退出
                finish();
                System.exit(0);
                // 结束进程
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                // 第一次按返回显示提示
                Toast.makeText(this, this.getResources().getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
                // 重置计数的定时器（2秒后失效）
                scheduleExitReset();
            }
        }
    }


    /**
     * The order matters: initView creates the views, initData starts requests that later use them,
     * and initListener adds the selection listener once the grid exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main12);
        initView();
        initData();
        initListener();
        MyApplication.isHomeCreated = true;
        //进入系统的时候，如果有搜索，就搜索
        if (!TextUtils.isEmpty(MyApplication.searchKeyword)) {
            Intent searchIntent = new Intent(this, Search_OnlineSpeechActivity.class);
            searchIntent.putExtra("keyword", MyApplication.searchKeyword);
            startActivity(searchIntent);
        }

        /*
         * 启动语音识别
         */
        try {
            // Starts the shared voice recognizer with callbacks to the application. Any exception,
            // including one from await, is swallowed, so the home screen opens without voice
            // input.
            VoiceRecognizer recognizer = VoiceRecognizer.getInstance();
            recognizer.setContext(this);
            recognizer.setAutoStart(true);
            recognizer.setInterval(1000);
            recognizer.setCallback(new RecognizerCallback(MyApplication.getInstance()));
            recognizer.start();
            recognizer.await();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Registered only on topDirectUp. When focus moves up onto it, TopMenuActivity slides in from
     * the top, and onResume later returns focus to the titles.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !isFinishing() && !isDestroyed()) {
            // Launches only in RESUMED, so a focus change during pause or restore does not start
            // another menu.
            if (getLifecycle().getCurrentState()== Lifecycle.State.RESUMED) {
                focusRestoreNeeded = true;
                Intent topMenuIntent = new Intent(this, TopMenuActivity.class);
                startActivity(topMenuIntent);
                overridePendingTransition(R.anim.window_top_in, 0);
            } else {
                Log.d("NewHomeV10Activity", "Preventing TopMenuActivity launch: Activity not in RESUMED state");
            }
        }
    }

    /**
     * Restyles titles when focus moves. Either side being null, as with the first focus in the
     * window, is ignored.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus == null || oldFocus == null) return;

        // 1. 两个均为 tv_main_title 的情况
        if (newFocus.getId() == R.id.tv_main_title &&
                oldFocus.getId() == R.id.tv_main_title) {

            // 新标题白色粗体，旧标题白色常规
            TextView newTitle = (TextView) newFocus;
            newTitle.setTextColor(getResources().getColor(R.color.white));
            newTitle.getPaint().setFakeBoldText(true);

            TextView oldTitle = (TextView) oldFocus;
            oldTitle.setTextColor(getResources().getColor(R.color.white));
            oldTitle.getPaint().setFakeBoldText(false);
        }
        // 2. 新焦点为 tv_main_title，旧焦点不是
        else if (newFocus.getId() == R.id.tv_main_title &&
                oldFocus.getId() != R.id.tv_main_title) {

            TextView newTitle = (TextView) newFocus;
            newTitle.setTextColor(getResources().getColor(R.color.white));
            newTitle.getPaint().setFakeBoldText(true);
        }
        // 3. 旧焦点为 tv_main_title，新焦点不是
        else if (newFocus.getId() != R.id.tv_main_title &&
                oldFocus.getId() == R.id.tv_main_title) {

            TextView oldTitle = (TextView) oldFocus;
            // A title that focus leaves for the content keeps the color_FF0007 colour and stays
            // bold, so the tab being shown stays marked.
            oldTitle.setTextColor(getResources().getColor(R.color.color_FF0007));
            oldTitle.getPaint().setFakeBoldText(true);

            // 重置父容器下的图标
            View parentView = (View) oldFocus.getParent();
            if (parentView != null) {
                ImageView icon = parentView.findViewById(R.id.iv_worldcup_logo);
                if (icon != null && icon.getVisibility() == View.VISIBLE) {
                    // The icon follows the title's activated state, which message 19 sets on the
                    // selected title.
                    if (oldFocus.isActivated()) {
                        icon.setImageResource(R.drawable.wordcup_title_selected_icon);
                    } else  {
                        icon.setImageResource(R.drawable.wordcup_title_icon);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // MENU opens AppConfig.browser_url when one is set, first in an explicit browser
        // component. If starting that fails, any app that handles ACTION_VIEW is used. The key is
        // consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_MENU && !TextUtils.isEmpty(AppConfig.browser_url)) {
            Uri uri = Uri.parse(AppConfig.browser_url);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
                startActivity(intent);
            } catch (Exception e) { // 如果没有安装Google Chrome, 使用默认
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set when TopMenuActivity is launched, and read once in onResume to return focus to the title
     * row.
     */
    private boolean focusRestoreNeeded;
    public void onResume() {
        super.onResume();  // 确保必须调用父类方法
        if (focusRestoreNeeded) {
            focusRestoreNeeded = false;
            titleGrid.requestFocus();
        }
    }

    /**
     * Opens the live player only when MyApplication reports TV bus ready. Otherwise it starts the
     * bus, unless it is already starting, and returns without opening anything, so the user has to
     * click again.
     */
    public void openPlayer(int classifyId, int position) {
        if (!MyApplication.tvBusReady) {
            Log.d("TVBusServer", MyApplication.tvBusInitialized +"," +MyApplication.tvBusConnected +"," + MyApplication.tvBusStarting +"," + MyApplication.tvBusReady);
            if (!MyApplication.tvBusStarting) {
                MyApplication.getInstance().startTvBus();
            }
            return;
        }
        if (MyApplication.tvBusInitialized && MyApplication.tvBusConnected && MyApplication.tvBusReady) {
            Intent intent;
            ComponentName name = new ComponentName(this, MyPlayerActivity.class);
            try {
                intent = new Intent();
                // Passes the application's channel id list together with the chosen class and
                // index to MyPlayerActivity.
                intent.putStringArrayListExtra("ids", MyApplication.getInstance().channelIds);
                intent.putExtra("classify", classifyId);
                intent.putExtra("channelIndex", position);
                intent.setComponent(name);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the title JSON, starts both network loads, and delays the title build by 1000 ms via
     * message 200 instead of building it right away.
     */
    private void initData() {
        //最新数据
        Intent intent = getIntent();
        listGuide = intent.getStringExtra("list_guide");

        fetchRecommendData(false);
        loadVodConfig();

        //延迟构建标题列表
        mHandler.sendEmptyMessageDelayed(200, 1000);
    }

    /**
     * Tries the VOD-config URLs in list order, starting at index. Entries that fail isHttpUrl are
     * skipped by recursion. For example, with three URLs where index 1 is not HTTP, a call with 1
     * goes straight to 2. An index past the end is reported and stops.
     */
    public void fetchVodConfig(List<String> vodConfigUrls, final int index) {
        if (vodConfigUrls == null || vodConfigUrls.isEmpty() || index >= vodConfigUrls.size()) {
            //所有地址尝试完毕，
            ErrorLog.report("vdcf url list is Null");
            return;
        }
        String vodConfigUrl = vodConfigUrls.get(index);
        AppConfig.log("step:do vdcf net Start " + vodConfigUrl);
        if (!AppConfig.isHttpUrl(vodConfigUrl)) {
            fetchVodConfig(vodConfigUrls, index + 1);
            return;
        }
        // The last URL gets a HostIpDns built with false, and earlier URLs get a
        // different interceptor.
        boolean isLastIndex = (index == (vodConfigUrls.size() - 1));
        OkHttpClient.Builder builder = httpClient.newBuilder();
        if (isLastIndex) {
            builder.dns(new HostIpDns(false));
        } else {
            builder.dns(okhttp3.Dns.SYSTEM);
        }
        OkHttpClient client = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(vodConfigUrl);
        requestBuilder.get();
        Request request = requestBuilder.build();
        // DomainResolveCallback receives the URL, its index and the whole list.
        client.newCall(request).enqueue(new DomainResolveCallback(this, vodConfigUrl, index, vodConfigUrls));
    }

    /**
     * Receives URI commands as plain strings. "uriShowTitle" shows the title group, "uriHideTitle"
     * hides it, and any other string is ignored.
     */
    @Override
    public void onUriAction(Uri uri) {
        final String SHOW_TITLE = "uriShowTitle";
        final String HIDE_TITLE = "uriHideTitle";
        switch (uri.toString()) {
            case SHOW_TITLE:
                setGroupVisible(true);
                if (AppConfig.debugMode) {
                    titleGrid.setFocusable(true);
                    titleGrid.requestFocus();
                }
                break;
            case HIDE_TITLE:
                setGroupVisible(false);
                break;
        }
    }

    /*
    * 点击事件
    * */
    @Override
    public void onTitleClick(FirstTitleBean.DataBean dataBean) {
        // Handles a title click. Titles are matched by id against titleList, then the resulting
        // currentTab decides the action.
        titleName = dataBean.getName();

        int firstTabId = dataBean.getId();
        for (int i = 0; i < titleList.size(); i++) {
            int pId = titleList.get(i).getId();
            if (firstTabId == pId) {
                titleGrid.requestFocus();
                titleGrid.setSelectedPosition(i);
                // selectTab runs before the branch below, so currentTab already reflects the
                // clicked title when the branch is chosen.
                selectTab(i);
            }
        }

        //点击后，如果在 直播，就打开全屏
        if (currentTab == 0) {
            ActivityNavigator.start(this, PlayBackActivity.class);
        } else if (currentTab == 1) {
            // Reopens the channel saved in prefs. When either value is missing or empty, class 1
            // and channel index 0 are used.
            String savedClassifyId = new PreferenceStore(this).getString("channel_classifyid");
            String savedIndex = new PreferenceStore(this).getString("channel_index");
            if (savedClassifyId != null && !savedClassifyId.equals("") &&
                    savedIndex != null && !savedIndex.equals("")) {
                //正常逻辑
                openPlayer(Integer.parseInt(savedClassifyId), Integer.parseInt(savedIndex));
            } else {
                //逻辑外兜底
                openPlayer(1, 0);
            }
        } else {
            //直接点击TAB显示二级栏目
            boolean isSecondPage = dataBean.getIsclass() == 1;
            if (isSecondPage) {
                // Page data already cached in Main_model.Second_Info opens at once. Otherwise the
                // spinner is shown, and message 15 hides it once the page has been opened.
                if (Main_model.Second_Info.get(dataBean.getId()) == null) {
                    loadingBar.setVisibility(View.VISIBLE);
                    loadSecondPage(dataBean.getId(), false);
                } else {
                    openSecondStarActivity(getBaseContext(), dataBean.getId(), dataBean.getName());
                    loadingBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Static, so callbacks without an activity reference can open the page. FLAG_ACTIVITY_NEW_TASK
     * is required because it starts from a context that is not an Activity, such as
     * getBaseContext. Launch failures are ignored.
     */
    public static void openSecondStarActivity(Context base, int classId, String levName) {
        try {
            Intent secondIntent = new Intent(base, NewSecondStarActivity.class);
            secondIntent.putExtra("classId", classId);
            secondIntent.putExtra("levName", levName);
            secondIntent.putExtra("secondLevName", "");
            secondIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            base.startActivity(secondIntent);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds the file name as AppConfig.indexI + "_" + id + "_" + languageTag + ".txt". For
     * example, id 5 with zh_CN gives indexI + "_5_zh_CN.txt". When onError is true, the same file
     * is requested from second_page_aws instead of second_page.
     */
    private void loadSecondPage(final int classId, boolean onError) {
        String langFile = new StringBuffer().append(AppConfig.indexI).append("_").append(classId).append("_").append(languageTag).append(".txt").toString();
        String url = AppConfig.second_page + langFile;
        if (onError) {
            url = AppConfig.second_page_aws + langFile;
        }
        AppConfig.log("step_click: Get_seco Url " + url);
        if (!AppConfig.isHttpUrl(url)) {
            return;
        }
        OkHttpClient.Builder builder = httpClient.newBuilder();
        builder.dns(new HostIpDns(true));
        OkHttpClient client = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.get();
        Request request = requestBuilder.build();
        // The callback receives onError and the id, which loadSecondPage needs to repeat the
        // request on the other host.
        client.newCall(request).enqueue(new SecondDataResponseCallback(this, onError, classId));

    }

    /**
     * Takes the host of the first widget's logo URL, stores it under "domain_img" and resolves it
     * with retries. Null content, an empty widget list or a missing logo throws and is only
     * printed.
     */
    private void resolveLogoDomain(Vod1Content.DataBean content) {
        try {
            String logoUrl = content.getWidgets().get(0).getLogo();
            Uri uri = Uri.parse(logoUrl);
            String logoDomain = uri.getHost();
            PrefsUtils.put(this, "domain_img", logoDomain);
            AppConfig.log("step_7_DoDNS:" + logoUrl + ",host=" + logoDomain);
            DnsResolver.resolveHostWithRetry(logoDomain, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Accessors for the callbacks in app.newhome.callback.
    public static Handler getHandler(NewHomeV12Activity activity) {
        return activity.mHandler;
    }

    public static Gson getGson() {
        return gson;
    }

    public static String getTitleName(NewHomeV12Activity activity) {
        return activity.titleName;
    }

    public static void setTitleName(NewHomeV12Activity activity, String name) {
        activity.titleName = name;
    }

    public static void loadSecondPage(NewHomeV12Activity activity, int classId, boolean onError) {
        activity.loadSecondPage(classId, onError);
    }

    public static void fetchRecommendDataFrom(NewHomeV12Activity activity, boolean isReplaceHost) {
        activity.fetchRecommendData(isReplaceHost);
    }

    public static void resolveLogoDomainFrom(NewHomeV12Activity activity, Vod1Content.DataBean content) {
        activity.resolveLogoDomain(content);
    }

    public static void setBackPressCount(NewHomeV12Activity activity, int count) {
        activity.backPressCount = count;
    }

    public static boolean isLoadingFinished(NewHomeV12Activity activity) {
        return activity.loadingFinished;
    }

    public static void setLoadingFinished(NewHomeV12Activity activity, boolean finished) {
        activity.loadingFinished = finished;
    }

    public static ImageView getTopDirectUp(NewHomeV12Activity activity) {
        return activity.topDirectUp;
    }

    public static void setBoldTitleEnabled(NewHomeV12Activity activity, boolean enabled) {
        activity.boldTitleEnabled = enabled;
    }

    public static int getCurrentTab(NewHomeV12Activity activity) {
        return activity.currentTab;
    }

    public static TabHorizontalGridView getTitleGrid(NewHomeV12Activity activity) {
        return activity.titleGrid;
    }
}
