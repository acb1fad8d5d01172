/*
 * A TV-style second-level category screen: a left list of sub-categories, a grid of videos on the
 * right, and an optional filter panel of up to five rows of tags. On start it parses the category
 * JSON cached in Main_model.Second_Info for the class id, which fills the left list, one empty
 * page slot per left item, and the filter rows. Choosing a left item first tries the DbUtil cache
 * and otherwise, after a 500 ms debounce, downloads a per-item text file over OkHttp. The filter
 * panel instead posts an encrypted, paged query built from the selected tag values. All network
 * callbacks and delayed work come back as Messages to one main-looper handler, which updates
 * vodList, paging flags and the loading, empty and list views.
 */
package com.calvemex.android.newhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dolit.utils.common.DbUtil;
import cn.dolit.utils.common.Debuger;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kk.taurus.playerbase.entity.VodBean;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.model.ItemLeftDataBean;
import com.calvemex.android.newhome.model.SecondModelBean;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yby.v13.venus.tv.R;

import app.dns.AppConfig;
import app.dns.RequestUtils;
import app.dns.ServerRequests;
import app.dns.support.HostIpDns;
import app.home.ui.newhome.FilterTagCallback;
import app.home.ui.newhome.LeftItemSelectedListener;
import app.newhome.callback.SecondStarDataTypeToken;
import app.newhome.callback.SecondFilterCallback;
import app.newhome.callback.SecondFocusRunnable;
import app.newhome.callback.SecondItemCheckListener;
import app.newhome.callback.SecondResponseCallback;
import app.home.ui.newhome.VodPageTypeToken;
import app.newhome.callback.CachedVodListTypeToken;
import app.newhome.callback.VodListTypeToken;
import app.home.ui.newhome.adapter.FilterTagAdapter;
import app.home.ui.newhome.adapter.LeftListAdapter;
import app.home.ui.newhome.adapter.SecondListAdapter;
import app.home.ui.newhome.adapter.VodListAdapter;
import app.home.ui.util.StringHelper;
import app.device.support.core.util.DeviceUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Serves as its own focus, click, load-more and item-action listener, so every control's events
 * land in the methods below and share the same fields.
 */
public class NewSecondStarActivity extends Activity implements View.OnFocusChangeListener, View.OnClickListener, VodListAdapter.OnLoadMoreListener, VodListAdapter.OnItemActionListener {
    /**
     * Static, so a single client is built lazily by the first requestRightFile and reused by every
     * later instance of this screen.
     */
    public static OkHttpClient httpClient;
    public ImageView loadingAnim;// 等待动画
    public TextView emptyText;// 无内容提示
    public TextView countText;//视频数量
    public DbUtil dbUtil;//数据库

    public int classId;//二级栏目id！
    public String levName, secondLevName;//一级栏目名！
    public ArrayList<VodBean.DataBean> vodList = new ArrayList<>();//视频在二级栏目列表！

    public ArrayList<ItemLeftDataBean> leftItems = new ArrayList<>();//左侧列表栏目数据源！

    public ListView leftList;
    public TextView levNameText;
    public LeftListAdapter leftAdapter;//左侧列表适配器！
    /**
     * Index of the current left-list row; the click debounce, the staleness check on msgListLoaded
     * and the DbUtil cache key all read it.
     */
    public int mPosition = 0;

    public TvRecyclerView contentRecycler;//右侧视频列表！
    public VodListAdapter contentAdapter;//右侧视频列表适配器！

    public SecondModelBean.DataBean secondData;//二级下面的请求数据！

    //----------------筛选-----------------
    public LinearLayout filterButton;//筛选点击按钮！
    /**
     * Slots stay null when the category JSON supplies fewer than five filter rows, so every loop
     * over these arrays checks for null before use.
     */
    public SecondListAdapter[] filterAdapters = new SecondListAdapter[5];//5种筛选条件的适配器！
    public List<SecondModelBean.DataBean.ListBean> selectedTags = new ArrayList<>();//筛选条件的被选中集合！
    public FilterTagAdapter filterTagAdapter;//筛选条件的被选中集合适配器！

    public RecyclerView filterTagRecycler;//筛选条件的被选中集合！
    /**
     * Entry i of filterRecyclers, filterTitles, layoutIds, recyclerIds, titleIds, filterKeys and
     * filterValues all describe the same filter row.
     */
    public RecyclerView[] filterRecyclers = new RecyclerView[5];
    public TextView[] filterTitles = new TextView[5];
    public LinearLayout filterLayout;
    public final int[] layoutIds = {R.id.ll_filter_layout1, R.id.ll_filter_layout2, R.id.ll_filter_layout3,
            R.id.ll_filter_layout4, R.id.ll_filter_layout5};
    public final int[] recyclerIds = {R.id.recycler_filter1, R.id.recycler_filter2, R.id.recycler_filter3,
            R.id.recycler_filter4, R.id.recycler_filter5};
    public final int[] titleIds = {R.id.tv_filter_tv1, R.id.tv_filter_tv2, R.id.tv_filter_tv3,
            R.id.tv_filter_tv4, R.id.tv_filter_tv5};
    /**
     * Selected values per filter row, kept as underscore-joined text; an empty entry means the row
     * adds nothing to the filter request.
     */
    public String[] filterValues = {"", "", "", "", ""};
    /**
     * Request field name for each filter row, taken from getFilterKey when the row is built.
     */
    public String[] filterKeys = new String[5];
    public LinearLayout searchLayout;//搜索按钮！

    /**
     * Keyed by left-list index. initData seeds an empty list per index, and msgListLoaded replaces
     * the entry with the filtered list it shows.
     */
    public TreeMap<Integer, List<VodBean.DataBean>> pageData = new TreeMap<>();
    /**
     * page is the next page number the filter request asks for. requestFilter resets it to 1 for a
     * fresh query, and msgVodLoaded raises it after each non-empty page.
     */
    public int page = 1, pageIndex = 1;
    public boolean hasMore = true;//是否还有更多可加载！
    /**
     * The what codes that MessageHandler routes to handleMessage; they must stay distinct from
     * msgLoadRight and msgSelectPosition.
     */
    public final int msgListLoaded = 100, msgLoadError = 101, msgCode900 = 102,
            msgVodLoaded = 103, msgCode1000 = 104, msgToast = 105;// handler消息！

    public int filterType = 1;// 1:分类列表！  2:筛选！

    /**
     * loadingMore guards against overlapping filter page requests. selectLeftItem clears both
     * flags when the category changes, and outside callbacks reset them through the static update
     * helpers.
     */
    public boolean loadingMore = false, pendingRefresh = false;//翻页处理！

    public boolean flag = true;
    /**
     * Delayed messages that are removed before each resend, so only the last left-list choice
     * within 500 ms takes effect.
     */
    public final int msgLoadRight = 108, msgSelectPosition = 109;

    public boolean leftEnabled = true;

    /**
     * Set by requestRightFile to the file name it is fetching, so outside callbacks can read it
     * through getRightFileName.
     */
    public String rightFileName;//右侧数据文件名！

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_second);
        initViews();

        initData();
    }

    /**
     * Opens the screen with an empty secondLevName, so the name-matching paths in onFocusChange
     * and onKeyDown only find a row when a left item's normalized name matches it.
     */
    public static void start(Context context, int classId, String levName) {
        System.out.println("---==staticActivity");
        Intent intent = new Intent(context, NewSecondStarActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("levName", levName);
        intent.putExtra("secondLevName", "");
        context.startActivity(intent);
    }

    // 供外部回调类访问的辅助方法
    public static int updatePosition(NewSecondStarActivity activity, int mPosition) {
        activity.mPosition = mPosition;
        return mPosition;
    }

    public static LinearLayout getFilterButton(NewSecondStarActivity activity) {
        return activity.filterButton;
    }

    public static SecondListAdapter[] getFilterAdapters(NewSecondStarActivity activity) {
        return activity.filterAdapters;
    }

    public static String getRightFileName(NewSecondStarActivity activity) {
        return activity.rightFileName;
    }

    public static int getClassId(NewSecondStarActivity activity) {
        return activity.classId;
    }

    public static DbUtil getDbUtil(NewSecondStarActivity activity) {
        return activity.dbUtil;
    }

    public static boolean isLeftEnabled(NewSecondStarActivity activity) {
        return activity.leftEnabled;
    }

    public static LeftListAdapter getLeftAdapter(NewSecondStarActivity activity) {
        return activity.leftAdapter;
    }

    public static List getSelectedTags(NewSecondStarActivity activity) {
        return activity.selectedTags;
    }

    public static String[] getFilterValues(NewSecondStarActivity activity) {
        return activity.filterValues;
    }

    public static LinearLayout getSearchLayout(NewSecondStarActivity activity) {
        return activity.searchLayout;
    }

    /**
     * Lets callbacks post results onto the same handler and message codes this class uses.
     */
    public static MessageHandler getHandler(NewSecondStarActivity activity) {
        return activity.mHandler;
    }

    public static int updateFilterType(NewSecondStarActivity activity, int filterType) {
        activity.filterType = filterType;
        return filterType;
    }

    public static boolean updateLeftEnabled(NewSecondStarActivity activity, boolean leftEnabled) {
        activity.leftEnabled = leftEnabled;
        return leftEnabled;
    }

    public static void callRequestFilter(NewSecondStarActivity activity, boolean isLoadMore) {
        activity.requestFilter(isLoadMore);
    }

    public static boolean updateLoadingMore(NewSecondStarActivity activity, boolean loadingMore) {
        activity.loadingMore = loadingMore;
        return loadingMore;
    }

    public static boolean updatePendingRefresh(NewSecondStarActivity activity, boolean pendingRefresh) {
        activity.pendingRefresh = pendingRefresh;
        return pendingRefresh;
    }

    public static void callRequestRightFile(NewSecondStarActivity activity, int position, int id, boolean aws) {
        activity.requestRightFile(position, id, aws);
    }

    public static void callHandleMessage(NewSecondStarActivity activity, Message msg) {
        activity.handleMessage(msg);
    }

    public static void callUpdateSelectedTag(NewSecondStarActivity activity, boolean selected,
                                             SecondModelBean.DataBean.ListBean item) {
        activity.updateSelectedTag(selected, item);
    }

    public static void callUnselectItem(NewSecondStarActivity activity, int titleId, int itemId) {
        activity.unselectItem(titleId, itemId);
    }


    /**
     * Row chosen the first time the left list gains focus; it stays 0 when no name matches.
     */
    public int lastSelected = 0;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Any exception from a focus change, such as a missing child view, is printed and ignored,
        // so focus handling never crashes the screen.
        try {
            // Gaining focus on the filter button opens the panel. In category mode (filterType 1)
            // it first clears any old tag selections, so the panel starts empty.
            if (view.getId() == R.id.ll_shaixuan) {
                if (hasFocus) {
                    filterLayout.setVisibility(View.VISIBLE);
                    if (filterType == 1) {
                        resetFilters();
                    }
                }
                // getChildAt counts visible child views from the first visible row, and the row's
                // background is cleared so the left list no longer appears highlighted while the
                // filter has focus.
                if (hasFocus && leftItems.size() > mPosition) {
                    //获得选中的view
                    View rowView = leftList.getChildAt(mPosition - leftList.getFirstVisiblePosition());
                    rowView.setBackground(null);
                }
            } else if (view.getId() == R.id.left_list) {
                // On losing focus the adapter is told the current row, so the chosen category
                // stays marked while focus is on the grid or filter.
                if (!hasFocus) {
                    leftAdapter.setSelectPosition(mPosition);
                } else {
                    // Runs once only: the first focus on the list jumps to the row whose
                    // normalized name equals, or is contained in, secondLevName, then returns
                    // early.
                    if (secondLevName != null && initialFocus) {
                        initialFocus = false;
                        for (int i = 0; i < leftItems.size(); i++) {
                            String name = StringHelper.normalize(leftItems.get(i).getName());
                            if (secondLevName.equals(name) || secondLevName.contains(name)) {
                                leftList.setSelection(i);
                                lastSelected = i;
                                break;
                            }
                        }
                        leftAdapter.setSelectPosition(lastSelected);
                        filterLayout.setVisibility(View.GONE);
                        return;
                    }
                    // On any later focus gain it passes -1 instead of a row and hides the filter
                    // panel.
                    leftAdapter.setSelectPosition(-1);
                    filterLayout.setVisibility(View.GONE);
                }
            } else if (view.getId() == R.id.ll_sousuo) {
                if (hasFocus) {
                    filterLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleared after the first focus on the left list, so the secondLevName jump happens once per
     * screen.
     */
    public boolean initialFocus = true;

    /**
     * Event handling is split by state: the key code, whether the filter panel is visible, and
     * which view holds focus.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int code = event.getKeyCode();
        // MENU always opens the filter panel and focuses the first chip of the first filter row:
        // the row takes the focus and, laid out, hands it to its first chip.
        if (code == KeyEvent.KEYCODE_MENU) {
            filterLayout.setVisibility(View.VISIBLE);
            filterRecyclers[0].requestFocus();
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && filterLayout.getVisibility() == View.GONE && contentAdapter.getPosition() % 5 == 0) {
            // With the panel hidden, LEFT on a grid item whose position is a multiple of five (0,
            // 5, 10 …) moves focus to the left list and consumes the key.
            leftList.requestFocus();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && filterLayout.getVisibility() == View.VISIBLE) {


            // With the panel visible, LEFT on the first chip of the focused row, whether the
            // selected-tag strip or any filter row, returns focus to the filter button instead of
            // leaving the panel.
            boolean last = false;

            if (filterTagAdapter != null && filterTagAdapter.isFirst() && filterTagRecycler.hasFocus()) {
                last = true;
            }

            for (int i = 0; i < filterAdapters.length; i++) {
                if (filterAdapters[i] != null && filterAdapters[i].isFirst() && filterRecyclers[i].hasFocus()) {
                    last = true;
                    break;
                }
            }
            if (last) {
                filterButton.requestFocus();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && filterButton.hasFocus()) {
            // DOWN from the filter button loads the left row matching secondLevName, or row 0 when
            // no name was given. Focus still moves by the default handling below.
            if (secondLevName != null) {
                for (int i = 0; i < leftItems.size(); i++) {
                    String name = StringHelper.normalize(leftItems.get(i).getName());
                    if (secondLevName.equals(name) || secondLevName.contains(name)) {
                        selectLeftItem(i);
                        break;
                    }
                }
            } else {
                selectLeftItem(0);
            }
        }
        // Keys not consumed above, including MENU and DOWN, still reach the default Activity
        // handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_sousuo) {
            searchLayout.requestFocus();
            openSearch();
        } else if (view.getId() == R.id.ll_shaixuan) {
            // Clicking the filter button repeats what gaining focus does, but here it checks the
            // left-row view for null before clearing its background.
            filterButton.requestFocus();
            filterLayout.setVisibility(View.VISIBLE);
            if (filterType == 1) {
                resetFilters();
            }
            if (leftItems.size() > mPosition) {
                //获得选中的view
                View rowView = leftList.getChildAt(mPosition - leftList.getFirstVisiblePosition());
                if (rowView != null) {
                    rowView.setBackground(null);
                }
            }
        }
    }

    /**
     * Clears every selected chip in each built filter row, notifying only the items that changed.
     * It then blanks all filter values and empties the selected-tag strip, so the next
     * requestFilter sends no tag fields.
     */
    public final void resetFilters() {
        for (int i = 0; i < filterAdapters.length; i++) {
            if (filterAdapters[i] == null) {
                continue;
            }
            for (int j = 0; j < filterAdapters[i].getList().size(); j++) {
                if (filterAdapters[i].getList().get(j).isSelect()) {
                    filterAdapters[i].getList().get(j).setSelect(false);
                    filterAdapters[i].notifyItemChanged(j);
                }
            }
        }
        for (int i = 0; i < filterValues.length; i++) {
            filterValues[i] = "";
        }
        selectedTags.clear();
        filterTagAdapter.notifyDataSetChanged();
    }

    /**
     * The search screen receives the current class id under the extra "id".
     */
    public final void openSearch() {
        Intent intent = new Intent();
        intent.putExtra("id", classId);
        intent.setClass(this, NewSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Must run before initData, which writes into the views and adapters created here.
     */
    public final void initViews() {
        levNameText = findViewById(R.id.lev_name);
        directionArrow = findViewById(R.id.iv_down_direct);
        emptyText = findViewById(R.id.tv_empty);
        loadingAnim = findViewById(R.id.loading_anim);
        // The loading view's background must be an AnimationDrawable, or this cast throws during
        // onCreate.
        AnimationDrawable loadingAnimation = (AnimationDrawable) loadingAnim.getBackground();
        loadingAnimation.start();
        countText = findViewById(R.id.tv_count);

        searchLayout = findViewById(R.id.ll_sousuo);
        searchLayout.setOnFocusChangeListener(this);
        searchLayout.setOnClickListener(this);
        // Search and filter buttons start non-focusable, so early D-pad input cannot reach them.
        searchLayout.setFocusable(false);

        filterButton = findViewById(R.id.ll_shaixuan);
        filterButton.setFocusable(false);
        filterButton.setOnFocusChangeListener(this);
        filterButton.setOnClickListener(this);

        leftList = findViewById(R.id.left_list);
        leftAdapter = new LeftListAdapter(this, leftItems);
        //设置适配器
        leftList.setAdapter(leftAdapter);
        leftList.setOnFocusChangeListener(this);
        leftList.setOnItemSelectedListener(new LeftItemSelectedListener(this));
        // A click only schedules the load, 500 ms later, removing any pending one. mPosition is
        // updated at once, so a second click on the same row schedules nothing.
        leftList.setOnItemClickListener((adapterView, view, position, id) -> {
            if (mPosition != position) {
                mHandler.removeMessages(msgSelectPosition);
                Message msg = mHandler.obtainMessage();
                msg.arg1 = position;
                msg.what = msgSelectPosition;
                mHandler.sendMessageDelayed(msg, 500);
                mPosition = position;
            }
        });
        contentRecycler = findViewById(R.id.recycler);
        // Grid item changes are not animated, and the grid's size may change as pages are
        // appended.
        contentRecycler.setItemAnimator(null);
        contentRecycler.setHasFixedSize(false);

        // The activity is passed both as context and as the load-more and item-action listener, so
        // grid events call onLoadMore and onItemFocus here.
        contentAdapter = new VodListAdapter(this, vodList, countText, NewSecondStarActivity.this, this);

        contentRecycler.setAdapter(contentAdapter);
        contentRecycler.setFocusable(true);
        contentRecycler.setSpacingWithMargins(60, 56);

        filterLayout = findViewById(R.id.filter_layout);
        filterTagRecycler = findViewById(R.id.filter_select_tag_recycler);
        filterTagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The strip of selected tags shares the selectedTags list with updateSelectedTag and
        // resetFilters, so those methods only notify this adapter.
        filterTagAdapter = new FilterTagAdapter(this, selectedTags, new FilterTagCallback(this));
        filterTagRecycler.setAdapter(filterTagAdapter);
        // All five filter rows get a horizontal layout now, but an adapter only when initFilterRow
        // builds that row.
        for (int i = 0; i < recyclerIds.length; i++) {
            filterRecyclers[i] = findViewById(recyclerIds[i]);
            filterTitles[i] = findViewById(titleIds[i]);
            filterRecyclers[i].setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        leftList.setSelector(R.drawable.second_left_selector);
    }

    public ImageView directionArrow;

    /**
     * Reads the class id and names from the launch intent, then builds the left list, page slots
     * and filter rows from the cached category JSON.
     */
    public final void initData() {
        dbUtil = new DbUtil(this);
        classId = getIntent().getIntExtra("classId", 0);
        levName = getIntent().getStringExtra("levName");
        secondLevName = getIntent().getStringExtra("secondLevName");
        levNameText.setText(levName);
        // A missing entry leaves secondJson null; the parse or later null access then throws into the
        // catch below, leaving the left list and filters empty.
        String secondJson = Main_model.Second_Info.get(classId);

        try {
            secondData = new Gson().fromJson(secondJson, new SecondStarDataTypeToken(this).getType());
            if (secondData != null && secondData.getSpeList() != null) {
                leftItems.addAll(filterLeftItems(secondData.getSpeList()));
            }
            // The down-arrow hint is shown only when there are nine or more left items.
            if (leftItems.size() >= 9) {
                directionArrow.setVisibility(View.VISIBLE);
            }
            leftAdapter.notifyDataSetChanged();
            // The first row is shown on open; a click on it is ignored since it is already mPosition.
            if (!leftItems.isEmpty()) {
                selectLeftItem(0);
            }

            // One empty page slot per left-list index, 0 to size-1.
            for (int i = 0; i < leftItems.size(); i++) {
                pageData.put(i, new ArrayList<>());
            }
            List<SecondModelBean.DataBean.ScrListBean> scrList = secondData.getScrList();
            if (scrList != null) {
                // At most five filter rows are built even when the category defines more, since
                // filterAdapters has five slots.
                for (int i = 0; i < scrList.size() && i < filterAdapters.length; i++) {
                    initFilterRow(i, scrList.get(i).getList(),
                            scrList.get(i).getName(), scrList.get(i).getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One second after setup, SecondFocusRunnable runs on the filter button's thread.
        filterButton.postDelayed(new SecondFocusRunnable(this), 1000);
    }


    /**
     * On Android N and later, on a device not reported as limited, the same list is returned
     * unchanged. Otherwise a new list is built without the items whose id is 491, 492, 493 or 496.
     */
    public final List<ItemLeftDataBean> filterLeftItems(List<ItemLeftDataBean> source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !DeviceUtils.isLimitedDevice(getBaseContext())) {
            return source;
        }
        List<ItemLeftDataBean> filtered = new ArrayList<>();
        for (ItemLeftDataBean item : source) {
            if (item.getId() == 493 || item.getId() == 492 || item.getId() == 491 || item.getId() == 496) {
                continue;
            }
            filtered.add(item);
        }
        return filtered;
    }

    /**
     * Applies the same SDK and device test to videos. On the filtered path, items with quality 2
     * or 3 are left out of the returned copy.
     */
    public final List<VodBean.DataBean> filterVodList(List<VodBean.DataBean> source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !DeviceUtils.isLimitedDevice(getBaseContext())) {
            return source;
        }
        List<VodBean.DataBean> filtered = new ArrayList<>();
        for (VodBean.DataBean item : source) {
            if (item.getQuality() == 3 || item.getQuality() == 2) {
                continue;
            }
            filtered.add(item);
        }
        return filtered;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops delayed loads or selections from running after the
        // screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Cancels an in-flight right-file download so its callback does not run late, then closes
        // the database helper.
        if (call != null && !call.isCanceled()) call.cancel();
        if (dbUtil != null) {
            dbUtil.close();
        }
    }

    /**
     * Created with the activity, so the click listener and postDelayed work set up in initViews
     * and initData can use it.
     */
    public final MessageHandler mHandler = new MessageHandler(this);

    /**
     * Static and holding only a weak reference, so queued delayed messages do not keep a finished
     * activity alive. Messages that arrive after it is collected are dropped.
     */
    public static class MessageHandler extends Handler {
        public final WeakReference<NewSecondStarActivity> activityRef;

        public MessageHandler(NewSecondStarActivity activity) {
            // Bound to the main looper, so handleMessage always touches views on the UI thread,
            // whatever thread posted.
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewSecondStarActivity activity = activityRef.get();
            if (activity != null) {
                NewSecondStarActivity.callHandleMessage(activity, msg);
            }
        }
    }

    public Call call;

    /**
     * Dispatches on msg.what. List messages carry their JSON in obj, and left-list messages carry
     * the row index in arg1.
     */
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case msgListLoaded:
                try {
                    loadingAnim.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    contentRecycler.setVisibility(View.VISIBLE);

                    String content = (String) msg.obj;
                    int index = msg.arg1;

                    List<VodBean.DataBean> list = new Gson().fromJson(content, new VodListTypeToken(this).getType());
                    Debuger.printfError("index--" + index + "---mPosition--" + mPosition);
                    // A list is applied only when it belongs to the row still selected. For
                    // example, if row 2's data arrives after the user moved to row 4, it is
                    // ignored.
                    if (list != null && !list.isEmpty() && index == mPosition) {
                        List<VodBean.DataBean> filteredList = filterVodList(list);
                        vodList.clear();
                        vodList.addAll(filteredList);
                        contentAdapter.notifyDataSetChanged();
                        // The same filtered list shown in the grid is also kept in pageData for
                        // that row.
                        pageData.put(index, filteredList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // msg.obj is shown as text via String.valueOf, so a null becomes "null" instead of
            // throwing.
            case msgLoadError:
                loadingAnim.setVisibility(View.GONE);
                String err = String.valueOf(msg.obj);
                Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
                break;
            case msgCode900:
                loadingAnim.setVisibility(View.GONE);
                Toast.makeText(this, "Code:900", Toast.LENGTH_SHORT).show();
                break;
            // Handles a page of filter results. Page 1 replaces the grid, and later pages append
            // to it.
            case msgVodLoaded:
                try {
                    loadingAnim.setVisibility(View.GONE);
                    String content = (String) msg.obj;
                    VodBean vodBean = new Gson().fromJson(content, new VodPageTypeToken(this).getType());
                    // A non-zero code or missing data ends paging. The break leaves the switch, so
                    // loadingMore is not reset here.
                    if (vodBean.getCode() != 0 || vodBean.getData() == null) {


                        hasMore = false;
                        break;
                    }
                    List<VodBean.DataBean> filteredList = filterVodList(vodBean.getData());
                    // Page 1 with no items shows the empty text and hides the grid instead of
                    // showing an empty list.
                    if (page == 1) {
                        if (vodBean.getData().size() > 0) {
                            emptyText.setVisibility(View.GONE);
                            contentRecycler.setVisibility(View.VISIBLE);
                            vodList.clear();
                            vodList.addAll(filteredList);
                            contentAdapter.notifyDataSetChanged();
                        } else {
                            emptyText.setVisibility(View.VISIBLE);
                            contentRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        // Appends after the current end. For example, 80 existing items plus 40
                        // new ones notify an insertion starting at 80 with count 40.
                        int start = vodList.size();
                        vodList.addAll(filteredList);
                        contentAdapter.notifyItemRangeInserted(start, filteredList.size());
                    }
                    // Paging is decided on the raw page size, before filtering. An 80-item page
                    // that filterVodList reduces to 0 still advances page and keeps hasMore true.
                    if (vodBean.getData().size() > 0) {
                        page++;
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or view errors are reported through msgCode1000, which shows a toast,
                    // instead of crashing.
                    mHandler.sendEmptyMessage(msgCode1000);
                }
                break;
            case msgCode1000:
                Toast.makeText(this, "Code:1000", Toast.LENGTH_SHORT).show();
                break;
            case msgToast:
                String toast = String.valueOf(msg.obj);
                Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
                break;
            // Delayed fetch scheduled by scheduleLeftSelect: obj holds the left item's id and arg1
            // its row. It always uses the primary address.
            case msgLoadRight: {
                int id = (Integer) msg.obj;
                requestRightFile(msg.arg1, id, false);
                break;
            }
            // Delayed by the click listener so rapid clicks on the left list load only the last
            // row.
            case msgSelectPosition:
                int position = msg.arg1;
                selectLeftItem(position);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the grid to a left-list row. It resets paging state, clears the grid at once, then
     * fills it from the DbUtil cache or schedules a download.
     */
    public final void selectLeftItem(int position) {

        filterLayout.setVisibility(View.GONE);

        // Also ends any paging left over from filter mode, so onLoadMore does nothing until new
        // data sets hasMore.
        mPosition = position;
        hasMore = false;
        loadingMore = false;
        pendingRefresh = false;
        pageIndex = 1;

        // The cache key uses the row position, not the item id. For example, class 12, row 3 gives
        // "12_3".
        String id = classId + "_" + mPosition;
        String cacheData = dbUtil.GetJsonTxt(id, id);
        Debuger.printfError("----key=", id);
        // Old videos disappear immediately, so the grid is never left showing the previous row
        // while the new data loads.
        vodList.clear();
        contentAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(cacheData)) {

            loadingAnim.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            contentRecycler.setVisibility(View.VISIBLE);
            List<VodBean.DataBean> list = new Gson().fromJson(cacheData, new CachedVodListTypeToken(this).getType());
            // A cache entry that parses to nothing shows the toast "202" and leaves the grid
            // empty.
            if (list == null || list.isEmpty()) {
                Toast.makeText(this, "202", Toast.LENGTH_SHORT).show();
            } else {

                vodList.clear();
                vodList.addAll(filterVodList(list));
                contentAdapter.notifyDataSetChanged();
            }
        } else {
            // No left items means the category data never parsed, so nothing can be requested; a
            // toast is shown instead.
            if (leftItems == null || leftItems.size() == 0) {
                Toast.makeText(this, "請返回重試", Toast.LENGTH_LONG).show();
                return;
            }

            // Fetches by the item's own id, which becomes part of the remote file name in
            // requestRightFile.
            scheduleLeftSelect(leftItems.get(position).getId(), position);
        }
    }

    /**
     * Replaces any pending right-file load with this one, to run after 500 ms.
     */
    public final void scheduleLeftSelect(int id, int position) {
        mHandler.removeMessages(msgLoadRight);
        Message msg = mHandler.obtainMessage();
        msg.what = msgLoadRight;
        msg.obj = id;
        msg.arg1 = position;
        mHandler.sendMessageDelayed(msg, 500);
    }

    @Override
    public void onItemFocus(int position) {

    }

    /**
     * Called by the grid adapter as the user nears the end. Only filter mode (filterType 2)
     * actually requests the next page.
     */
    @Override
    public void onLoadMore(int position) {


        // In category mode this only sets pendingRefresh, which outside callbacks can reset
        // through updatePendingRefresh.
        if (filterType == 1 && !pendingRefresh && hasMore) {

            pendingRefresh = true;
        } else if (filterType == 2 && !loadingMore && hasMore) {
            // loadingMore blocks another page request until it is reset, which requestFilter and
            // msgVodLoaded do not do themselves.
            Log.e("----filter=", "get loadmore");
            loadingMore = true;
            requestFilter(true);
        }
    }

    //----------------筛选---------------

    @Override
    public void hideFilter() {
        // Closes the filter panel without changing the selected tags or values.
        filterLayout.setVisibility(View.GONE);
    }

    /**
     * Makes row index visible, stores its request key, and binds its tags to an adapter whose
     * check listener knows the row index and list.
     */
    public final void initFilterRow(int index, List<SecondModelBean.DataBean.ListBean> list,
                                    String name, int id) {
        View layout = findViewById(layoutIds[index]);
        layout.setVisibility(View.VISIBLE);
        filterKeys[index] = getFilterKey(id);
        filterTitles[index].setText(name);
        filterAdapters[index] = new SecondListAdapter(this, list,
                new SecondItemCheckListener(this, index, list));
        filterRecyclers[index].setAdapter(filterAdapters[index]);
    }


    /**
     * Builds the filter query from the base request body and posts it encrypted. A fresh query
     * (isLoadMore false) restarts at page 1, while load-more reuses page, which msgVodLoaded
     * raised.
     */
    public final void requestFilter(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }
        loadingAnim.setVisibility(View.VISIBLE);
        AppConfig.logStep("step:filter start ");
        String baseBean = RequestUtils.buildBaseBody();
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(baseBean, JsonObject.class);
        jsonObject.addProperty("classid", classId);
        jsonObject.addProperty("pagenum", page);
        // Each page holds up to 80 items.
        jsonObject.addProperty("pagesize", 80);
        jsonObject.addProperty("pkgid", AppConfig.indexI);
        // A row is sent only when it has both a key and a value, so rows with an unknown id (empty
        // key) or no selection are skipped.
        for (int i = 0; i < filterKeys.length; i++) {
            if (!TextUtils.isEmpty(filterKeys[i]) && !TextUtils.isEmpty(filterValues[i])) {
                // Trailing underscores are stripped and the rest become commas. For example,
                // "5_9_" becomes "5_9" and then "5,9".
                String value = filterValues[i].replaceAll("_+$", "").replace("_", ",");
                jsonObject.addProperty(filterKeys[i], value);
            }
        }
        String requestParams = gson.toJson(jsonObject);
        AppConfig.logStep("step:filter params=" + requestParams);
        // SecondFilterCallback receives the response; msgVodLoaded is where a page of results is
        // applied.
        ServerRequests.postEncrypted(false, requestParams, "E", new SecondFilterCallback(this));
    }

    /**
     * itemId is the filter row index (0–4) and titleId the tag's id. Out-of-range or unbuilt rows
     * are ignored, and only the first tag with that id is cleared.
     */
    public final void unselectItem(int titleId, int itemId) {
        if (itemId < 0 || itemId >= filterAdapters.length || filterAdapters[itemId] == null) {
            return;
        }
        List<SecondModelBean.DataBean.ListBean> listBeans = filterAdapters[itemId].getList();
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).getId() == titleId) {
                listBeans.get(i).setSelect(false);
                filterAdapters[itemId].notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Keeps the selected-tag strip free of duplicates, matching tags by name, not by id or object.
     */
    public final void updateSelectedTag(boolean selected, SecondModelBean.DataBean.ListBean item) {
        if (selected) {
            boolean isExist = false;
            for (int i = 0; i < selectedTags.size(); i++) {
                // Two tags with the same name in different rows count as one, so the second is not
                // added.
                if (selectedTags.get(i).getName().equals(item.getName())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                selectedTags.add(item);
                filterTagAdapter.notifyDataSetChanged();
            }
        } else {
            // Removes only the first tag with that name.
            for (int i = 0; i < selectedTags.size(); i++) {
                if (selectedTags.get(i).getName().equals(item.getName())) {
                    selectedTags.remove(i);
                    // Tags after the removed one shift left. For example, removing B from [A,B,C]
                    // notifies removal at 1 and a change for 1 item starting at 1.
                    filterTagAdapter.notifyItemRemoved(i);
                    filterTagAdapter.notifyItemRangeChanged(i, selectedTags.size() - i);
                    break;
                }
            }
        }
    }

    /**
     * Maps a filter row's id (1–5) to its request field name.
     */
    public final String getFilterKey(int id) {
        switch (id) {
            case 1:
                return "regionid";
            case 2:
                return "typeid";
            case 3:
                return "dateid";
            case 4:

                return "subtitleid";
            case 5:
                return "languageid";
            // Any other id gives an empty key, which requestFilter skips.
            default:
                return "";
        }
    }

    // 请求右侧栏目数据文件，aws 为 true 时使用备用地址
    public final void requestRightFile(int position, int id, boolean aws) {
        // Only the newest download for the left list is kept: an unfinished earlier request is
        // cancelled.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        loadingAnim.setVisibility(View.VISIBLE);
        // The name joins the package index, class id and left item id. For example, indexI 3,
        // class 12 and item 40 give "3_12_40.txt".
        String fileName = new StringBuffer().append(AppConfig.indexI).append("_").append(classId)
                .append("_").append(id).append(".txt").toString();
        rightFileName = fileName;
        String requestUrl = AppConfig.second_right + fileName;
        // The aws flag switches to the backup base address; the callback gets the same flag, with
        // the position, id and file name.
        if (aws) {
            requestUrl = AppConfig.second_right_aws + fileName;
        }
        AppConfig.logStep("step: second right " + requestUrl);
        // A URL that fails the HTTP check, such as one with an empty base address, stops here and
        // hides the loading view.
        if (!AppConfig.isHttpUrl(requestUrl)) {
            loadingAnim.setVisibility(View.GONE);
            return;
        }
        // Built only on the first call; later calls and instances reuse the same client.
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.dns(new HostIpDns(true));
            builder.connectTimeout(5L, TimeUnit.SECONDS);
            httpClient = builder.build();
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(requestUrl);
        requestBuilder.get();
        Request request = requestBuilder.build();
        // The call is kept in a field so the next request and onDestroy can cancel it.
        call = httpClient.newCall(request);
        // enqueue runs off the main thread. SecondResponseCallback gets the position so its result
        // can be matched to the row that was selected.
        call.enqueue(new SecondResponseCallback(this, aws, position, id, fileName));
    }


}
