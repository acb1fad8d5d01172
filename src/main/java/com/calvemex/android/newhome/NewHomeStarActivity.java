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
import app.newhome.callback.AppListTypeToken;
import app.newhome.callback.ClearCacheTask;
import app.newhome.callback.StarFirstTitleTypeToken;
import app.newhome.callback.HomeRefreshTask;
import app.newhome.callback.HomeDataLoader;
import app.newhome.callback.HomeInfoCallback;
import app.newhome.callback.HomeTabSelectedListener;
import app.newhome.callback.InstallReceiver;
import app.newhome.callback.MainHandler;
import app.newhome.callback.SecondPageCallback;
import app.newhome.callback.VodProgramTypeToken;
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

/**
 * Most helpers are static methods that take the activity, so code outside the class drives it
 * through them; the handler is sent message 1 for the clock, 10 for the upgrade reply, 13 for a
 * cached second-level page and 101 for a tab-page request.
 */
public class NewHomeStarActivity extends BaseActivity {
    /** Broadcast asking the home screen to install the APK at extra install_path. */
    public static final String INSTALL_ACTION = AppConstants.actionPrefix + "install";
    /**
     * One shared Gson instance parses the live list and the tab titles and converts widgets in
     * ContentAdapter.
     */
    private static final Gson gson = new Gson();

    /**
     * Created in onCreate before the clock first runs; every message and posted task below goes
     * through it, and onDestroy clears them all.
     */
    private MainHandler handler;
    private View loadingBar, tabContainer, contentLayout, firstTabLayout, secondTabLayout, thirdTabLayout;
    private TextView dateView, timeView, selectedTitle;
    private HorizontalGridView tabList;
    private LinearLayout contentContainer;
    /**
     * One mark view per entry of gridTypes, in the same order, so a tab's position indexes both.
     */
    private View[] tabMarks;
    private final TabAdapter tabAdapter = new TabAdapter();
    private final ContentAdapter contentAdapter = new ContentAdapter();
    /**
     * Tab models in display order: the three fixed tabs, then the server's; the tab adapter,
     * indexOf and the marks all rely on this order.
     */
    private final List<GridTypeBean> gridTypes = new ArrayList<>();
    /**
     * Keyed by tab position, not tab id; once an entry is true, loadTabContent redraws that tab
     * from the saved page instead of asking the handler.
     */
    private final Map<Integer, Boolean> loadedTabs = new HashMap<>();
    /**
     * These lists are copied into MyApplication by onChannelsLoaded; programIds is public, and the
     * other two are reached through getClassifies and getPrograms.
     */
    private final List<Model_Classify> classifies = new ArrayList<>();
    private final List<Model_LiveProgram> programs = new ArrayList<>();
    public final List<String> programIds = new ArrayList<>();
    /**
     * Null until the live-list request succeeds; it stays null if the request fails.
     */
    private AppListData homeData;
    private int currentPosition, activePosition;
    /**
     * Starts empty and becomes a tab's name on every tab click, class tab or not.
     */
    private String currentTitleName = "", installPath;
    private InstallReceiver installReceiver;
    /** Shows the clock now and every 30 s. */
    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            // Message 1 goes to the handler, then the runnable reposts itself, so the loop keeps
            // going until onDestroy clears the handler.
            handler.sendEmptyMessage(1);
            handler.postDelayed(this, 30000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_star);
        // This must come before clock.run() below, which uses the handler at once.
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
        // Run directly once so the clock shows at start; from then on it reposts itself.
        clock.run();
        initTabs();
        // The Live tab's programme fragment is attached once here, into the live_content layout
        // that showFirstTab makes visible.
        getSupportFragmentManager().beginTransaction().replace(R.id.live_content, new ProgramFragment()).commit();
        installReceiver = new InstallReceiver(this);
        // From API 33 (TIRAMISU) the receiver is registered as not exported, so other apps'
        // broadcasts don't reach it; older versions lack the flag and use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(installReceiver, new IntentFilter(INSTALL_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(installReceiver, new IntentFilter(INSTALL_ACTION));
        }
        // The P2P cache is cleared on a background task, off the main thread.
        BackgroundTask.execute(new ClearCacheTask(this, null));
        checkUpgrade();
        // The live list is fetched by country code; only a parsed reply with code 0 starts
        // HomeDataLoader, which is given this activity and the values 1 and 0.
        ServerRequests.fetchLiveListPrimary(RequestUtils.getCountryCode(), new ServerRequests.RequestCallback() {
            @Override
            public void onSuccess(String body) {
                homeData = gson.fromJson(body, new AppListTypeToken(NewHomeStarActivity.this).getType());
                if (homeData != null && homeData.getCode() == 0) {
                    TaskExecutor.getInstance().execute(new HomeDataLoader(NewHomeStarActivity.this, 1, 0));
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure is only logged; homeData stays null and no loader starts.
                ErrorLog.log(error);
            }
        });
    }

    /** The fixed tabs, then the server's (list_guide: FirstTitleBean JSON), each with its mark. */
    private void initTabs() {
        // The fixed tabs come first, with ids 2222, 1111 and 8888 and isclass 0, so clicking them
        // never opens a second-level page.
        gridTypes.add(new GridTypeBean(2222, getString(R.string.home_lable_live), 0));
        gridTypes.add(new GridTypeBean(1111, getString(R.string.home_lable_playback), 0));
        gridTypes.add(new GridTypeBean(8888, getString(R.string.home_lable_recommend), 0));
        // Without the list_guide extra only the three fixed tabs are shown.
        String guide = getIntent().getStringExtra("list_guide");
        if (guide != null) {
            FirstTitleBean titles = gson.fromJson(guide, new StarFirstTitleTypeToken(this).getType());
            for (FirstTitleBean.DataBean t : titles.getData()) {
                gridTypes.add(new GridTypeBean(t.getId(), t.getName(), t.getIsclass()));
            }
        }
        LinearLayout marks = findViewById(R.id.tab_marks);
        // Sized after every tab is added: with 3 fixed and 4 server tabs, 7 marks each take 1/7 of
        // the row, since width 0 and weight 1 share the width evenly.
        tabMarks = new View[gridTypes.size()];
        for (int i = 0; i < tabMarks.length; i++) {
            tabMarks[i] = new View(this);
            tabMarks[i].setBackgroundResource(R.color.older_tab_mark);
            // Hidden at first; no mark shows until something makes it visible.
            tabMarks[i].setVisibility(View.INVISIBLE);
            marks.addView(tabMarks[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        tabList.setAdapter(tabAdapter);
        // Changes of tab focus go to HomeTabSelectedListener, while clicks go to onTabClick
        // through the adapter.
        tabList.addOnChildViewHolderSelectedListener(new HomeTabSelectedListener(this));
    }

    /** Posts the package info to AppConfig.upgrade; MainHandler (what 10) decides on the notice. */
    private void checkUpgrade() {
        // No request is made at all unless the upgrade address is an HTTP URL.
        if (!AppConfig.isHttpUrl(AppConfig.upgrade)) {
            return;
        }
        // The key is the lowercased package info, AES-encrypted by MyApplication and
        // Base64-encoded without line breaks so it fits in one form field.
        String key = Base64.encodeToString(MyApplication.getInstance().encodeAESbyComm(RequestUtils.getPackageInfo().toLowerCase().getBytes()), Base64.NO_WRAP);
        OkGo.post(AppConfig.upgrade).params("key", key).params("dev", "20261209").execute(new HttpResultCallback<Model_Upgrade>() {
            @Override
            public void onSuccess(Model_Upgrade result, Call call, Response response) {
                // The reply is handed to the main thread's handler; a failed request sends no
                // message.
                handler.obtainMessage(10, result).sendToTarget();
            }
        });
    }

    /** A class tab opens its second-level page, from Main_model.Second_Info or the second_page file. */
    private void onTabClick(int position) {
        GridTypeBean tab = gridTypes.get(position);
        // Set before the class check, so the name of every clicked tab is kept.
        currentTitleName = tab.getName();
        if (tab.getIsclass() != 1) {
            return;
        }
        // Cached JSON wins: message 13 carries the tab id as arg1 and no request is made.
        if (Main_model.Second_Info.get(tab.getId()) != null) {
            handler.obtainMessage(13, tab.getId(), 0).sendToTarget();
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        // Example: tab id 5 and country code US fetch second_page + indexI + "_5_US.txt", and
        // SecondPageCallback receives the id 5 along with the reply.
        OkGo.get(AppConfig.second_page + AppConfig.indexI + "_" + tab.getId() + "_" + RequestUtils.getCountryCode() + ".txt").execute(new SecondPageCallback(this, tab.getId()));
    }

    public String formatWeekday(Date date) {
        // The full weekday name in the device's default locale, e.g. Monday under an English
        // locale.
        return new SimpleDateFormat("EEEE").format(date);
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler first stops the clock loop and drops pending messages; the receiver
        // registered in onCreate is released here.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }

    /** The server tab's page: cached after its first load, else asked of AppConfig.home_content (what 101). */
    public static void loadTabContent(NewHomeStarActivity activity, int id) {
        // position is -1 when no tab has this id.
        int position = indexOf(activity, id);
        // Boolean.TRUE.equals treats a missing entry, or a null one, as not loaded.
        if (Boolean.TRUE.equals(activity.loadedTabs.get(position))) {
            // A loaded tab is redrawn from the JSON saved under older_home_<id>, or from an empty
            // string if none is saved, with no request.
            activity.handler.post(new HomeRefreshTask(activity, (String) PrefsUtils.get(activity, "older_home_" + id, ""), position));
            return;
        }
        activity.loadingBar.setVisibility(View.VISIBLE);
        // Otherwise the loading bar shows and the id goes to the handler as message 101, with the
        // id as obj.
        activity.handler.obtainMessage(101, id).sendToTarget();
    }

    public static void openPage(NewHomeStarActivity activity, String base, Integer id) {
        // Example: id 5 asks for base + main_5_zh_CN.json; the callback gets the tab's position
        // and the key older_home_5, the same key loadTabContent reads back.
        OkGo.get(base + "main_" + id + "_zh_CN.json").execute(new HomeInfoCallback(activity, indexOf(activity, id), "older_home_" + id, false));
    }

    /**
     * A linear search that returns the first tab with this id, or -1; when ids repeat, the later
     * tabs are never found.
     */
    private static int indexOf(NewHomeStarActivity activity, int id) {
        for (int i = 0; i < activity.gridTypes.size(); i++) {
            if (activity.gridTypes.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** HomeDataLoader's lists become the player's (on the main thread). */
    public static void onChannelsLoaded(NewHomeStarActivity activity, int groupIndex, int itemIndex) {
        // The copies are made on the UI thread as new lists, so later changes to the activity's
        // lists don't reach MyApplication's fields.
        activity.runOnUiThread(() -> {
            MyApplication app = MyApplication.getInstance();
            app.classifyList = new ArrayList<>(activity.classifies);
            app.liveProgramList = new ArrayList<>(activity.programs);
            app.channelIds = new ArrayList<>(activity.programIds);
        });
    }

    public static void showFirstTab(NewHomeStarActivity activity) {
        showTab(activity, activity.firstTabLayout);
    }

    public static void showSecondTab(NewHomeStarActivity activity) {
        showTab(activity, activity.secondTabLayout);
    }

    public static void showThirdTab(NewHomeStarActivity activity) {
        showTab(activity, activity.thirdTabLayout);
    }

    /**
     * Only the given view is shown, and the others among the four are set to GONE; none of the
     * three show methods passes contentContainer, so they always hide it.
     */
    private static void showTab(NewHomeStarActivity activity, View tab) {
        for (View v : new View[]{activity.firstTabLayout, activity.secondTabLayout, activity.thirdTabLayout, activity.contentContainer}) {
            v.setVisibility(v == tab ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * These static accessors hand out the live fields, not copies, so changes made through
     * getGridTypes or getLoadedTabs act on this activity directly.
     */
    public static MainHandler getHandler(NewHomeStarActivity activity) { return activity.handler; }
    public static View getLoadingBar(NewHomeStarActivity activity) { return activity.loadingBar; }
    public static TextView getDateView(NewHomeStarActivity activity) { return activity.dateView; }
    public static TextView getTimeView(NewHomeStarActivity activity) { return activity.timeView; }
    public static String getCurrentTitleName(NewHomeStarActivity activity) { return activity.currentTitleName; }
    public static ContentAdapter getContentAdapter(NewHomeStarActivity activity) { return activity.contentAdapter; }
    public static LinearLayout getContentContainer(NewHomeStarActivity activity) { return activity.contentContainer; }
    public static void setCurrentPosition(NewHomeStarActivity activity, int position) { activity.currentPosition = position; }
    public static Map<Integer, Boolean> getLoadedTabs(NewHomeStarActivity activity) { return activity.loadedTabs; }
    public static TextView getSelectedTitle(NewHomeStarActivity activity) { return activity.selectedTitle; }
    public static void setSelectedTitle(NewHomeStarActivity activity, TextView title) { activity.selectedTitle = title; }
    public static String getLogTag(NewHomeStarActivity activity) { return "NewHomeStarActivity"; }
    public static List<GridTypeBean> getGridTypes(NewHomeStarActivity activity) { return activity.gridTypes; }
    public static int getActivePosition(NewHomeStarActivity activity) { return activity.activePosition; }
    public static void setActivePosition(NewHomeStarActivity activity, int position) { activity.activePosition = position; }
    public static View[] getTabMarks(NewHomeStarActivity activity) { return activity.tabMarks; }
    public static HorizontalGridView getTabList(NewHomeStarActivity activity) { return activity.tabList; }
    public static View getTabContainer(NewHomeStarActivity activity) { return activity.tabContainer; }
    public static View getContentLayout(NewHomeStarActivity activity) { return activity.contentLayout; }
    public static View getFirstTabLayout(NewHomeStarActivity activity) { return activity.firstTabLayout; }
    public static View getSecondTabLayout(NewHomeStarActivity activity) { return activity.secondTabLayout; }
    public static View getThirdTabLayout(NewHomeStarActivity activity) { return activity.thirdTabLayout; }
    public static TabAdapter getTabAdapter(NewHomeStarActivity activity) { return activity.tabAdapter; }
    public static List<Model_Classify> getClassifies(NewHomeStarActivity activity) { return activity.classifies; }
    public static AppListData getHomeData(NewHomeStarActivity activity) { return activity.homeData; }
    public static List<Model_LiveProgram> getPrograms(NewHomeStarActivity activity) { return activity.programs; }
    public static void setInstallPath(NewHomeStarActivity activity, String path) { activity.installPath = path; }
    public static String getInstallPath(NewHomeStarActivity activity) { return activity.installPath; }

    /** The tab row: one title per GridTypeBean; a click goes to onTabClick. */
    public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts at -1, which matches no position.
         */
        public int selectedPosition = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_older_tab, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_main_title)).setText(gridTypes.get(position).getName());
            // The position is read at click time rather than captured at bind time, so it stays
            // right if items move after binding.
            holder.itemView.setOnClickListener(v -> onTabClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            // Reads gridTypes live, so it counts every tab that initTabs added.
            return gridTypes.size();
        }
    }

    /** A server tab's page (Vod1Content JSON): row titles and video cards opening the detail page. */
    public class ContentAdapter {
        public int selectedPosition = -1;

        public void bindData(String data, LinearLayout container, int position) {
            // Old views are removed first, so each call redraws the page from scratch.
            container.removeAllViews();
            // Each row adds its title when showTitle is set, then one card per widget in order;
            // widgets2 is not read here.
            for (Vod1Content.DataBean row : JsonUtils.fromJson(data, Vod1Content.class).getData()) {
                if (row.isShowTitle()) {
                    addText(container, row.getTitle());
                }
                for (Vod1Content.DataBean.WidgetsBean w : row.getWidgets()) {
                    TextView card = addText(container, w.getName());
                    // Cards are made focusable so D-pad focus can land on them.
                    card.setFocusable(true);
                    card.setOnClickListener(v -> {
                        Intent intent = new Intent(NewHomeStarActivity.this, BaseVideoViewActivity.class);
                        // The widget becomes the detail page's programme type through a JSON round
                        // trip: fields with matching names carry over and the others stay unset,
                        // and the result is cast to Serializable for the intent_param1 extra.
                        intent.putExtra("intent_param1", (java.io.Serializable) gson.fromJson(gson.toJson(w), new VodProgramTypeToken(NewHomeStarActivity.this).getType()));
                        startActivity(intent);
                    });
                }
            }
        }

        private TextView addText(LinearLayout container, String text) {
            TextView view = new TextView(container.getContext());
            view.setText(text);
            // Opaque white, ARGB 0xFFFFFFFF.
            view.setTextColor(0xFFFFFFFF);
            container.addView(view);
            // Returned so that bindData can make cards focusable and clickable.
            return view;
        }
    }
}
