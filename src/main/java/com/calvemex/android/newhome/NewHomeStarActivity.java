/*
 * The older TV home screen: a clock, a row of tabs (Live, Playback, Recommend, then the server's
 * tabs of the list_guide extra), the live programme fragment under the Live tab and a server tab's
 * VOD page under the others; a class tab (isclass 1) opens its second-level page when clicked. On
 * start it checks for an upgrade, loads the live list for the player, listens for install requests
 * and clears the P2P cache.
 */
package com.calvemex.android.newhome;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.log.ErrorLog;
import app.concurrent.TaskExecutor;
import app.dns.AppConfig;
import app.dns.RequestUtils;
import app.dns.ServerRequests;
import app.dns.util.PrefsUtils;
import app.home.content.ProgramFragment;
import app.http.json.callback.HttpResultCallback;
import app.newhome.callback.AppListCallback;
import app.newhome.callback.ClearCacheTask;
import app.newhome.callback.FirstTitleCallback;
import app.newhome.callback.HomeRefreshTask;
import app.newhome.callback.HomeDataLoader;
import app.newhome.callback.HomeInfoCallback;
import app.newhome.callback.HomeTabSelectedListener;
import app.newhome.callback.InstallReceiver;
import app.newhome.callback.MainHandler;
import app.newhome.callback.SecondDataCallback2;
import app.newhome.callback.VodProgramCallback;
import app.startup.core.AppConstants;
import app.task.core.exec.BackgroundTask;
import app.util.JsonUtils;

import com.calvemex.android.base.BaseActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.model.Vod1Content;
import com.calvemex.android.newhome.model.FirstTitleBean;
import com.calvemex.android.newhome.model.GridTypeBean;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.google.gson.Gson;
import com.live.palyer.model.Model_Classify;
import com.live.palyer.model.Model_LiveProgram;
import com.veldavia.http.model.AppListData;
import com.veldavia.http.model.Model_Upgrade;
import com.yby.v13.venus.tv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import com.lzy.okgo.OkGo;

public class NewHomeStarActivity extends BaseActivity {
    /** Broadcast asking the home screen to install the APK at extra install_path. */
    public static final String INSTALL_ACTION = AppConstants.actionPrefix + "install";
    private static final Gson gson = new Gson();

    private MainHandler handler;
    private View loadingBar, tabContainer, contentLayout, firstTabLayout, secondTabLayout, thirdTabLayout;
    private TextView dateView, timeView, selectedTitle;
    private HorizontalGridView tabList;
    private LinearLayout contentContainer;
    private View[] tabMarks;
    private final TabAdapter tabAdapter = new TabAdapter();
    private final ContentAdapter contentAdapter = new ContentAdapter();
    private final List<GridTypeBean> gridTypes = new ArrayList<>();
    private final Map<Integer, Boolean> loadedTabs = new HashMap<>();
    private final List<Model_Classify> classifies = new ArrayList<>();
    private final List<Model_LiveProgram> programs = new ArrayList<>();
    public final List<String> programIds = new ArrayList<>();
    private AppListData homeData;
    private int currentPosition, activePosition;
    private String currentTitleName = "", installPath;
    private InstallReceiver installReceiver;
    /** Shows the clock now and every 30 s. */
    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
            handler.postDelayed(this, 30000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_star);
        handler = new MainHandler(this);
        loadingBar = findViewById(R.id.pb_loading);
        dateView = findViewById(R.id.tv_date);
        timeView = findViewById(R.id.tv_time);
        tabContainer = findViewById(R.id.tab_container);
        tabList = findViewById(R.id.tab_list);
        contentLayout = findViewById(R.id.home_content);
        firstTabLayout = findViewById(R.id.live_content);
        secondTabLayout = findViewById(R.id.tab_second);
        thirdTabLayout = findViewById(R.id.tab_third);
        contentContainer = findViewById(R.id.content);
        clock.run();
        initTabs();
        getSupportFragmentManager().beginTransaction().replace(R.id.live_content, new ProgramFragment()).commit();
        installReceiver = new InstallReceiver(this);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(installReceiver, new IntentFilter(INSTALL_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(installReceiver, new IntentFilter(INSTALL_ACTION));
        }
        BackgroundTask.execute(new ClearCacheTask(this, null));
        checkUpgrade();
        ServerRequests.fetchLiveListPrimary(RequestUtils.getCountryCode(), new ServerRequests.RequestCallback() {
            @Override
            public void onSuccess(String body) {
                homeData = gson.fromJson(body, new AppListCallback(NewHomeStarActivity.this).getType());
                if (homeData != null && homeData.getCode() == 0) {
                    TaskExecutor.getInstance().execute(new HomeDataLoader(NewHomeStarActivity.this, 1, 0));
                }
            }

            @Override
            public void onFailure(String error) {
                ErrorLog.log(error);
            }
        });
    }

    /** The fixed tabs, then the server's (list_guide: FirstTitleBean JSON), each with its mark. */
    private void initTabs() {
        gridTypes.add(new GridTypeBean(2222, getString(R.string.home_lable_live), 0));
        gridTypes.add(new GridTypeBean(1111, getString(R.string.home_lable_playback), 0));
        gridTypes.add(new GridTypeBean(8888, getString(R.string.home_lable_recommend), 0));
        String guide = getIntent().getStringExtra("list_guide");
        if (guide != null) {
            FirstTitleBean titles = gson.fromJson(guide, new FirstTitleCallback(this).getType());
            for (FirstTitleBean.DataBean t : titles.getData()) {
                gridTypes.add(new GridTypeBean(t.getId(), t.getName(), t.getIsclass()));
            }
        }
        LinearLayout marks = findViewById(R.id.tab_marks);
        tabMarks = new View[gridTypes.size()];
        for (int i = 0; i < tabMarks.length; i++) {
            tabMarks[i] = new View(this);
            tabMarks[i].setBackgroundResource(R.color.older_tab_mark);
            tabMarks[i].setVisibility(View.INVISIBLE);
            marks.addView(tabMarks[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        tabList.setAdapter(tabAdapter);
        tabList.addOnChildViewHolderSelectedListener(new HomeTabSelectedListener(this));
    }

    /** Posts the package info to AppConfig.upgrade; MainHandler (what 10) decides on the notice. */
    private void checkUpgrade() {
        if (!AppConfig.isHttpUrl(AppConfig.upgrade)) {
            return;
        }
        String key = Base64.encodeToString(MyApplication.getInstance().encodeAESbyComm(RequestUtils.getPackageInfo().toLowerCase().getBytes()), Base64.NO_WRAP);
        OkGo.post(AppConfig.upgrade).params("key", key).params("dev", "20261209").execute(new HttpResultCallback<Model_Upgrade>() {
            @Override
            public void onSuccess(Model_Upgrade result, Call call, Response response) {
                handler.obtainMessage(10, result).sendToTarget();
            }
        });
    }

    /** A class tab opens its second-level page, from Main_model.Second_Info or the second_page file. */
    private void onTabClick(int position) {
        GridTypeBean tab = gridTypes.get(position);
        currentTitleName = tab.getName();
        if (tab.getIsclass() != 1) {
            return;
        }
        if (Main_model.Second_Info.get(tab.getId()) != null) {
            handler.obtainMessage(13, tab.getId(), 0).sendToTarget();
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        OkGo.get(AppConfig.second_page + AppConfig.indexI + "_" + tab.getId() + "_" + RequestUtils.getCountryCode() + ".txt").execute(new SecondDataCallback2(this, tab.getId()));
    }

    public String formatWeekday(Date date) {
        return new SimpleDateFormat("EEEE").format(date);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }

    /** The server tab's page: cached after its first load, else asked of AppConfig.home_content (what 101). */
    public static void loadTabContent(NewHomeStarActivity a, int id) {
        int position = indexOf(a, id);
        if (Boolean.TRUE.equals(a.loadedTabs.get(position))) {
            a.handler.post(new HomeRefreshTask(a, (String) PrefsUtils.get(a, "older_home_" + id, ""), position));
            return;
        }
        a.loadingBar.setVisibility(View.VISIBLE);
        a.handler.obtainMessage(101, id).sendToTarget();
    }

    public static void openPage(NewHomeStarActivity a, String base, Integer id) {
        OkGo.get(base + "main_" + id + "_zh_CN.json").execute(new HomeInfoCallback(a, indexOf(a, id), "older_home_" + id, false));
    }

    private static int indexOf(NewHomeStarActivity a, int id) {
        for (int i = 0; i < a.gridTypes.size(); i++) {
            if (a.gridTypes.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** HomeDataLoader's lists become the player's (on the main thread). */
    public static void onChannelsLoaded(NewHomeStarActivity a, int groupIndex, int itemIndex) {
        a.runOnUiThread(() -> {
            MyApplication app = MyApplication.getInstance();
            app.classifyList = new ArrayList<>(a.classifies);
            app.liveProgramList = new ArrayList<>(a.programs);
            app.channelIds = new ArrayList<>(a.programIds);
        });
    }

    public static void showFirstTab(NewHomeStarActivity a) {
        showTab(a, a.firstTabLayout);
    }

    public static void showSecondTab(NewHomeStarActivity a) {
        showTab(a, a.secondTabLayout);
    }

    public static void showThirdTab(NewHomeStarActivity a) {
        showTab(a, a.thirdTabLayout);
    }

    private static void showTab(NewHomeStarActivity a, View tab) {
        for (View v : new View[]{a.firstTabLayout, a.secondTabLayout, a.thirdTabLayout, a.contentContainer}) {
            v.setVisibility(v == tab ? View.VISIBLE : View.GONE);
        }
    }

    public static MainHandler getHandler(NewHomeStarActivity a) { return a.handler; }
    public static View getLoadingBar(NewHomeStarActivity a) { return a.loadingBar; }
    public static TextView getDateView(NewHomeStarActivity a) { return a.dateView; }
    public static TextView getTimeView(NewHomeStarActivity a) { return a.timeView; }
    public static String getCurrentTitleName(NewHomeStarActivity a) { return a.currentTitleName; }
    public static ContentAdapter getContentAdapter(NewHomeStarActivity a) { return a.contentAdapter; }
    public static LinearLayout getContentContainer(NewHomeStarActivity a) { return a.contentContainer; }
    public static void setCurrentPosition(NewHomeStarActivity a, int position) { a.currentPosition = position; }
    public static Map<Integer, Boolean> getLoadedTabs(NewHomeStarActivity a) { return a.loadedTabs; }
    public static TextView getSelectedTitle(NewHomeStarActivity a) { return a.selectedTitle; }
    public static void setSelectedTitle(NewHomeStarActivity a, TextView title) { a.selectedTitle = title; }
    public static String getLogTag(NewHomeStarActivity a) { return "NewHomeStarActivity"; }
    public static List<GridTypeBean> getGridTypes(NewHomeStarActivity a) { return a.gridTypes; }
    public static int getActivePosition(NewHomeStarActivity a) { return a.activePosition; }
    public static void setTabPosition(NewHomeStarActivity a, int position) { a.activePosition = position; }
    public static View[] getTabMarks(NewHomeStarActivity a) { return a.tabMarks; }
    public static HorizontalGridView getTabList(NewHomeStarActivity a) { return a.tabList; }
    public static View getTabContainer(NewHomeStarActivity a) { return a.tabContainer; }
    public static View getContentLayout(NewHomeStarActivity a) { return a.contentLayout; }
    public static View getFirstTabLayout(NewHomeStarActivity a) { return a.firstTabLayout; }
    public static View getSecondTabLayout(NewHomeStarActivity a) { return a.secondTabLayout; }
    public static View getThirdTabLayout(NewHomeStarActivity a) { return a.thirdTabLayout; }
    public static TabAdapter getTabAdapter(NewHomeStarActivity a) { return a.tabAdapter; }
    public static List<Model_Classify> getClassifies(NewHomeStarActivity a) { return a.classifies; }
    public static AppListData getHomeData(NewHomeStarActivity a) { return a.homeData; }
    public static List<Model_LiveProgram> getPrograms(NewHomeStarActivity a) { return a.programs; }
    public static void setInstallPath(NewHomeStarActivity a, String path) { a.installPath = path; }
    public static String getInstallPath(NewHomeStarActivity a) { return a.installPath; }

    /** The tab row: one title per GridTypeBean; a click goes to onTabClick. */
    public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int selectedPosition = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_older_tab, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_main_title)).setText(gridTypes.get(position).getName());
            holder.itemView.setOnClickListener(v -> onTabClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return gridTypes.size();
        }
    }

    /** A server tab's page (Vod1Content JSON): row titles and video cards opening the detail page. */
    public class ContentAdapter {
        public int selectedPosition = -1;

        public void bindData(String data, LinearLayout container, int position) {
            container.removeAllViews();
            for (Vod1Content.DataBean row : JsonUtils.fromJson(data, Vod1Content.class).getData()) {
                if (row.isShowTitle()) {
                    addText(container, row.getTitle());
                }
                for (Vod1Content.DataBean.WidgetsBean w : row.getWidgets()) {
                    TextView card = addText(container, w.getName());
                    card.setFocusable(true);
                    card.setOnClickListener(v -> {
                        Intent intent = new Intent(NewHomeStarActivity.this, BaseVideoViewActivity.class);
                        intent.putExtra("intent_param1", (java.io.Serializable) gson.fromJson(gson.toJson(w), new VodProgramCallback(NewHomeStarActivity.this).getType()));
                        startActivity(intent);
                    });
                }
            }
        }

        private TextView addText(LinearLayout container, String text) {
            TextView view = new TextView(container.getContext());
            view.setText(text);
            view.setTextColor(0xFFFFFFFF);
            container.addView(view);
            return view;
        }
    }
}
