/*
 * Builds a TV home screen tab as a vertical list of Leanback rows for live channels, catch-up
 * ("live back") channels or VOD content. Data arrives as JSON from cache, server callbacks or
 * local stores, is turned into DataBean row models on the calling thread, and reaches
 * ContentHandler as a Message. The handler then adds ListRows to mAdapter on the thread that
 * created it. The builder methods share mutable state: liveChannelContent/liveChannelData,
 * liveBackContent/liveBackData, favoritePrograms, historyChannels and tvList. Each builder clears
 * mAdapter first and relies on the handler to refill it, always ending with a Footer row.
 */
package app.home.content;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.home.base.listener.UriActionListener;
import app.dns.AppConfig;
import app.dns.NetApi;
import app.dns.RequestUtils;
import app.dns.ServerRequests;
import app.dns.util.PrefsUtils;
import app.home.card.CardPresenter;
import app.home.presenter.LiveBackPresenter113;
import app.home.presenter.LiveBackPresenter114;
import app.home.presenter.LivePresenter113;
import app.home.presenter.LivePresenter114;
import app.home.presenter.VodPresenter115;
import app.home.presenter.VodPresenter116;
import app.home.presenter.VodPresenter117;
import app.home.presenter.VodPresenter118;
import app.home.presenter.VodPresenter119;
import app.player.core.util.DbHelper;
import app.util.PrefsStore;
import app.util.DensityUtils;
import app.util.JsonUtils;

import com.google.gson.Gson;
import com.veldavia.http.model.AppListData;
import com.veldavia.http.model.EncryptUrlModel;
import com.veldavia.http.model.HomeDataBean;
import com.live.palyer.model.Model_Classify;
import com.live.palyer.model.Model_LiveProgram;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.LBChannelContent;
import com.calvemex.android.model.LiveBackContent;
import com.calvemex.android.model.LiveChannelContent;
import com.calvemex.android.model.LiveContent;
import com.calvemex.android.model.TvListBean;
import com.calvemex.android.model.Vod1Content;
import com.calvemex.android.newhome.NewHomeV12Activity;
import com.calvemex.android.newhome.model.Footer;
import com.calvemex.android.newhome.widget.TabVerticalGridView;
import com.tencent.bugly.crashreport.CrashReport;
import com.yby.v13.venus.tv.R;

import okhttp3.OkHttpClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeContentFragment extends BaseFragment {

    /**
     * One Gson instance for every conversion in this class, shared by all fragment instances and
     * reached from the static ContentHandler through getGson().
     */
    public static final Gson gson = new Gson();
    /**
     * Shared by all instances, built once in the static block below and exposed through
     * getHttpClient().
     */
    public static final OkHttpClient httpClient;
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    public static Gson getGson() {
        return gson;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Message.what codes for ContentHandler. Each value selects exactly one case in handleMessage,
     * so a new code needs a matching case there, or the default branch drops it silently.
     */
    private static final int ITEM_PGBAR_EVENT = 101;
    private static final int ITEM_LIVE_EVENT = 102;
    private static final int ITEM_LIVE_BACK_EVENT = 103;
    private static final int ITEM_VOD_EVENT = 104;
    private static final int LIVE_LIST_MESSAGE_EVENT = 105;
    private static final int ITEM_PB_EVENT = 111;
    private static final int ITEM_TOAST_STRING = 112;
    /**
     * Shows a fixed short toast. Unlike the other codes it carries no payload.
     */
    private static final int ITEM_ERROR_EVENT = 1004;

    /**
     * Index 0 is always the collection entry that parseLiveList adds with id 0. The server
     * classifies follow with ids 1, 2, 3 in arrival order, which is why addClassifyRow starts at
     * index 1.
     */
    public List<Model_Classify> classifyList = new ArrayList<>();
    /**
     * Holds the last eight entries of the history store when it has more than eight. It is used
     * only to feed favoritePrograms.
     */
    public List<Model_LiveProgram> recentPrograms;
    /**
     * Filled by parseLiveList with one Model_LiveProgram per server channel, each tagged with the
     * local 1-based classify index rather than the server's classify id.
     */
    public List<Model_LiveProgram> liveProgramList = new ArrayList<Model_LiveProgram>();
    public String historyJson;
    /**
     * Set by the ITEM_PB_EVENT case from cached or fetched JSON. buildLiveBackRows reads only
     * entry 0's channel list for its hot rows; an empty list gives no hot rows.
     */
    public List<TvListBean> tvList;
    /**
     * Channel ids refilled by parseLiveList and then handed to MyApplication as a copy.
     */
    public ArrayList<String> channelIds = new ArrayList<>();
    public OnFragmentInteractionListener mListener;
    public View mRootView;

    public ProgressBar mLoadingView;
    public TabVerticalGridView mGridView;
    public Context mContext;
    public NewHomeV12Activity mHomeActivity;
    public AppListData appData;
    /**
     * Passed into parseLiveList through getFocusClassifyId. parseLiveList does not
     * read it.
     */
    public int classifyId = 1;

    /**
     * Top-level row adapter behind the grid. Every builder clears it, and only ContentHandler
     * refills it through addAdapterItem.
     */
    public ArrayObjectAdapter mAdapter;
    /**
     * Created in onAttach, so the send* methods and buildLive*Rows must not run before the
     * fragment is attached.
     */
    public Handler mHandler;
    public DbHelper historyStore;
    /**
     * Channels shown in the favourite rows, newest first once buildLiveRows has reversed them.
     */
    public List<Model_LiveProgram> favoritePrograms = new ArrayList<>();
    public List<HomeDataBean.ListBean> historyChannels;
    public String countryCode;
    public String languageTag;
    public Locale locale;
    public int mCurrentTabPosition;
    public String mCurrentTabCode;

    /**
     * Accumulator for live rows. Each add* method appends one DataBean to liveChannelData and
     * stores the list back, and buildLiveRows serializes the result. The list is not reset inside
     * buildLiveRows; onResume and parseLiveList clear it before rebuilding.
     */
    public LiveChannelContent liveChannelContent = new LiveChannelContent();
    public List<LiveChannelContent.DataBean> liveChannelData = new ArrayList<>();

    /**
     * Accumulator for catch-up rows, filled the same way by the addLiveBack* methods and
     * serialized by buildLiveBackRows.
     */
    public LBChannelContent liveBackContent = new LBChannelContent();
    public List<LBChannelContent.DataBean> liveBackData = new ArrayList<>();

    /**
     * Stores the tab position and tab code under the same bundle keys that onCreate reads back
     * into mCurrentTabPosition and mCurrentTabCode.
     */
    public static HomeContentFragment newInstance(int position, String tabCode) {
        HomeContentFragment fragment = new HomeContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundleKeyPosition", position);
        bundle.putString("bundleKeyTabCode", tabCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Posts the raw JSON without parsing it, so the TvListBean parsing and the whole catch-up
     * build run on the handler's thread in the ITEM_PB_EVENT case.
     */
    public final void sendLiveBackMessage(String json) {
        Message message = mHandler.obtainMessage();
        message.what = ITEM_PB_EVENT;
        message.obj = json;
        mHandler.sendMessage(message);
    }

    /**
     * Rebuilds the catch-up layout. Hot channels from tvList entry 0 are split into rows of four,
     * and tvList group names become classify rows of six. The result is posted as
     * ITEM_LIVE_BACK_EVENT so the rows are added on the handler's thread.
     */
    public final void buildLiveBackRows() {
        mAdapter.clear();
        //回看
        int hotCount = tvList.size() == 0 ? 0 : tvList.get(0).getTvlist().size();
        liveBackContent.setCode(200);
        liveBackContent.setTotal(hotCount);
        liveBackContent.setData(liveBackData);
        if (hotCount != 0) {
            if (hotCount <= 4) {
                addLiveBackRow();
            } else if (4 < hotCount && hotCount <= 8) {
                addLiveBackRow();
                addLiveBackRowSecond();
            } else if (8 < hotCount) {
                addLiveBackRow();
                addLiveBackRowSecond();
                addLiveBackRowMore();
            }
        }
        // Two classify rows are always added for a non-empty tvList: group names 0-5 with a
        // header, then 6-11 without one. With six or fewer groups the second row has no widgets.
        if (tvList.size() != 0) {
            addLiveBackClassify(tvList);
            addLiveBackClassifyMore(tvList);
        }
        // Converts the LBChannelContent builder model into the LiveBackContent type by a JSON
        // round trip through the shared Gson, because LiveBackContent is what goes into the Bundle
        // as a Parcelable.
        LiveBackContent content = JsonUtils.fromJson(gson.toJson(liveBackContent),LiveBackContent.class);
        Message message = Message.obtain();
        message.what = ITEM_LIVE_BACK_EVENT;
        Bundle bundle = new Bundle();
        bundle.putParcelable("msgBundleKeyItemLiveBack", content);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Unlike the live paths, the JSON is parsed here on the caller's thread, and only the
     * Parcelable result is posted as ITEM_VOD_EVENT.
     */
    public final void sendVodMessage(String json) {
        Vod1Content content = JsonUtils.fromJson(json,Vod1Content.class);
        Message message = Message.obtain();
        message.what = ITEM_VOD_EVENT;
        Bundle bundle = new Bundle();
        bundle.putParcelable("msgBundleKeyItemVod", content);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Builds the live layout in this order: favourite channel rows from the history store,
     * watch-history rows from preferences, then classify rows. The result is serialized and posted
     * as ITEM_LIVE_EVENT so the handler can add the ListRows.
     */
    public final void buildLiveRows() {
        if (historyStore.getFavorites() != null && historyStore.getFavorites().size() > 8) {
            recentPrograms = new ArrayList<>();
            // Keeps only the most recent eight by taking the tail of the store list. For example,
            // with 10 entries (0-9) it keeps 2-9, and the reverse below then orders them 9, 8 … 2.
            recentPrograms = historyStore.getFavorites().subList(historyStore.getFavorites().size() - 8, historyStore.getFavorites().size());
            favoritePrograms = recentPrograms;
        }else {
            favoritePrograms = historyStore.getFavorites();
        }
        // Puts the newest entry first so the first favourite row shows the latest channels.
        Collections.reverse(favoritePrograms);
        historyJson = (String) PrefsUtils.get(mHomeActivity, "history_data", "");
        // The history is a JSON array in preferences under "history_data", parsed with the type
        // token from HistoryChannelsTypeToken. A missing key yields the empty string, which Gson turns
        // into null, and the null check below then skips the history rows.
        historyChannels = gson.fromJson(historyJson, new HistoryChannelsTypeToken(this).getType());
        if (historyChannels != null) {
            Collections.reverse(historyChannels);
        }

        //清空所有元素
        mAdapter.clear();
        // Code 200 and the total are set on the builder model only; this method adds no rows. The
        // total counts favourites only, not history or classify rows.
        liveChannelContent.setCode(200);
        liveChannelContent.setTotal(favoritePrograms.size());
        // Favourites use at most two rows: 7 channels give indices 0-3 with the header, then 4-6
        // without it. Because the list is capped at eight before the reverse, nothing past index 7
        // exists.
        if (favoritePrograms.size() != 0) {
            if (favoritePrograms.size() <= 4) {
                addFavoriteLiveRow();
            } else if (4 < favoritePrograms.size()) {
                addFavoriteLiveRow();
                addFavoriteLiveRowMore();
            }
        }

        // Same split for the preference-based history, but here nothing caps the list at eight, so
        // entries from index 8 on are never shown.
        if (historyChannels != null && historyChannels.size() > 0) {
            if (historyChannels.size() <= 4) {
                addHistoryRow();
            } else if (4 < historyChannels.size()) {
                addHistoryRow();
                addHistoryRowMore();
            }
        }
        // Needs classifyList to be filled already, so parseLiveList must have run. Otherwise only
        // the collection entry at index 0 exists and both classify rows come out empty.
        if (classifyList.size() != 0) {
            addClassifyRow(classifyList);
            addClassifyRowMore(classifyList);
        }

        // Converts the LiveChannelContent builder into the Parcelable LiveContent type through a
        // JSON round trip, the same way buildLiveBackRows does.
        LiveContent content = JsonUtils.fromJson(gson.toJson(liveChannelContent),LiveContent.class);
        Message message = Message.obtain();
        message.what = ITEM_LIVE_EVENT;
        Bundle bundle = new Bundle();
        bundle.putParcelable("msgBundleKeyItemLive", content);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * The handler adds the footer after every row set, so it is always the last row in the grid.
     */
    public final void addFooter() {
        addAdapterItem(new Footer());
    }

    /**
     * First favourites row: up to four channels from favoritePrograms indices 0-3, with the
     * favourite-channel header. Type 114 maps to LivePresenter114 in addLiveRow.
     */
    public final void addFavoriteLiveRow() {
        LiveChannelContent.DataBean row = new LiveChannelContent.DataBean();
        row.setId(9999);
        row.setTitle(getResources().getString(R.string.home_fav_channel));
        row.setShowTitle(true);//栏目头部
        row.setItemType(114);
        List<LiveChannelContent.DataBean.WidgetsBean> widgets = new ArrayList<>();
        // The loop walks the whole list but copies only indices below four, field by field from
        // Model_LiveProgram into a widget.
        for (int i = 0; i < favoritePrograms.size(); i++) {
            if (i < 4) {
                LiveChannelContent.DataBean.WidgetsBean widget = new LiveChannelContent.DataBean.WidgetsBean();
                widget.setClassifyId(favoritePrograms.get(i).getClassifyId());
                widget.setDname(favoritePrograms.get(i).getDname());
                widget.setHd(favoritePrograms.get(i).getHd());
                widget.setIcon(favoritePrograms.get(i).getIcon());
                widget.setId(favoritePrograms.get(i).getId());
                widget.setIndex(favoritePrograms.get(i).getIndex());
                widget.setIsrecord(favoritePrograms.get(i).getIsrecord());
                widget.setNote(favoritePrograms.get(i).getNote());
                widget.setOrder(favoritePrograms.get(i).getOrder());
                widget.setRecordid(favoritePrograms.get(i).getRecordid());
                widget.setTimeshift(favoritePrograms.get(i).getTimeshift());
                widget.setType(favoritePrograms.get(i).getType());
                widget.setUrl(favoritePrograms.get(i).getUrl());
                widgets.add(widget);
            }
        }
        row.setWidgets(widgets);
        liveChannelData.add(row);
        liveChannelContent.setData(liveChannelData);
    }

    /**
     * Continuation row for favourites 4-7. An empty title and a hidden header make it render as
     * the second line of the block above it.
     */
    public final void addFavoriteLiveRowMore() {
        LiveChannelContent.DataBean row = new LiveChannelContent.DataBean();
        row.setId(9999);
        row.setTitle("");
        row.setShowTitle(false);//栏目头部
        row.setItemType(114);
        List<LiveChannelContent.DataBean.WidgetsBean> widgets = new ArrayList<>();
        for (int i = 0; i < favoritePrograms.size(); i++) {
            if (i >= 4 && i < 8) {
                LiveChannelContent.DataBean.WidgetsBean widget = new LiveChannelContent.DataBean.WidgetsBean();
                widget.setClassifyId(favoritePrograms.get(i).getClassifyId());
                widget.setDname(favoritePrograms.get(i).getDname());
                widget.setHd(favoritePrograms.get(i).getHd());
                widget.setIcon(favoritePrograms.get(i).getIcon());
                widget.setId(favoritePrograms.get(i).getId());
                widget.setIndex(favoritePrograms.get(i).getIndex());
                widget.setIsrecord(favoritePrograms.get(i).getIsrecord());
                widget.setNote(favoritePrograms.get(i).getNote());
                widget.setOrder(favoritePrograms.get(i).getOrder());
                widget.setRecordid(favoritePrograms.get(i).getRecordid());
                widget.setTimeshift(favoritePrograms.get(i).getTimeshift());
                widget.setType(favoritePrograms.get(i).getType());
                widget.setUrl(favoritePrograms.get(i).getUrl());
                widgets.add(widget);
            }
        }
        row.setWidgets(widgets);
        liveChannelData.add(row);
        liveChannelContent.setData(liveChannelData);
    }

    /**
     * Every ListRow reaches the grid through here. An item is dropped without notice while the
     * grid is computing a layout, because RecyclerView throws if the adapter changes during a
     * layout pass. Any other exception is printed and swallowed.
     */
    public final void addAdapterItem(Object item) {
        try {
            if (!mGridView.isComputingLayout()) {
                mAdapter.add(item);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel's position in its category of the live list, found by its id: the index the
     * player opens it at (0 when the list lacks it).
     */
    public final int channelIndex(HomeDataBean.ListBean channel) {
        int index = 0;
        for (Model_LiveProgram program : MyApplication.getInstance().liveProgramList) {
            if (program.getId().equals(channel.getId())) {
                return index;
            }
            if (program.getClassifyId() == channel.getClassifyId()) {
                index++;
            }
        }
        return 0;
    }

    /**
     * First history row, taken from historyChannels 0-3; each widget's index is the channel's
     * position in its category.
     */
    public final void addHistoryRow() {
        LiveChannelContent.DataBean row = new LiveChannelContent.DataBean();
        row.setId(9999);
        row.setTitle(getResources().getString(R.string.my_txt2));
        row.setShowTitle(true);//栏目头部
        row.setItemType(114);
        List<LiveChannelContent.DataBean.WidgetsBean> widgets = new ArrayList<>();
        for (int i = 0; i < historyChannels.size(); i++) {
            if (i < 4) {
                LiveChannelContent.DataBean.WidgetsBean widget = new LiveChannelContent.DataBean.WidgetsBean();
                widget.setClassifyId(historyChannels.get(i).getClassifyId());
                widget.setDname(historyChannels.get(i).getDname());
                widget.setHd(historyChannels.get(i).getHd());
                widget.setIcon(historyChannels.get(i).getIcon());
                widget.setId(historyChannels.get(i).getId());
                widget.setIndex(channelIndex(historyChannels.get(i)));
                widget.setIsrecord(historyChannels.get(i).getIsrecord());
                widget.setNote(historyChannels.get(i).getNote());
                widget.setOrder(historyChannels.get(i).getOrder());
                widget.setRecordid(historyChannels.get(i).getRecordid());
                widget.setTimeshift(historyChannels.get(i).getTimeshift());
                widget.setType(historyChannels.get(i).getType());
                widget.setUrl(historyChannels.get(i).getUrl());
                widgets.add(widget);
            }
        }
        row.setWidgets(widgets);
        liveChannelData.add(row);
        liveChannelContent.setData(liveChannelData);
    }

    /**
     * Continuation row for history entries 4-7, with no visible header.
     */
    public final void addHistoryRowMore() {
        LiveChannelContent.DataBean row = new LiveChannelContent.DataBean();
        row.setId(9999);
        row.setTitle("");
        row.setShowTitle(false);//栏目头部
        row.setItemType(114);
        List<LiveChannelContent.DataBean.WidgetsBean> widgets = new ArrayList<>();
        for (int i = 0; i < historyChannels.size(); i++) {
            if (i >= 4 && i < 8) {
                LiveChannelContent.DataBean.WidgetsBean widget = new LiveChannelContent.DataBean.WidgetsBean();
                widget.setClassifyId(historyChannels.get(i).getClassifyId());
                widget.setDname(historyChannels.get(i).getDname());
                widget.setHd(historyChannels.get(i).getHd());
                widget.setIcon(historyChannels.get(i).getIcon());
                widget.setId(historyChannels.get(i).getId());
                widget.setIndex(channelIndex(historyChannels.get(i)));
                widget.setIsrecord(historyChannels.get(i).getIsrecord());
                widget.setNote(historyChannels.get(i).getNote());
                widget.setOrder(historyChannels.get(i).getOrder());
                widget.setRecordid(historyChannels.get(i).getRecordid());
                widget.setTimeshift(historyChannels.get(i).getTimeshift());
                widget.setType(historyChannels.get(i).getType());
                widget.setUrl(historyChannels.get(i).getUrl());
                widgets.add(widget);
            }
        }
        row.setWidgets(widgets);
        liveChannelData.add(row);
        liveChannelContent.setData(liveChannelData);
    }

    /**
     * Third hot catch-up row, indices 8-11 of tvList entry 0. Every widget gets that group's name
     * as its class name.
     */
    public final void addLiveBackRowMore() {
        LBChannelContent.DataBean row = new LBChannelContent.DataBean();
        row.setId(9999);
        row.setTitle("");
        row.setShowTitle(false);//栏目头部
        row.setItemType(114);
        List<LBChannelContent.DataBean.WidgetsBean> widgets = new ArrayList<>();
        for (int i = 0; i < tvList.get(0).getTvlist().size(); i++) {
            if (i >= 8 && i < 12) {
                LBChannelContent.DataBean.WidgetsBean widget = new LBChannelContent.DataBean.WidgetsBean();
                widget.setClassName(tvList.get(0).getName());
                widget.setAlias(tvList.get(0).getTvlist().get(i).getAlias());
                widget.setHd(tvList.get(0).getTvlist().get(i).getHd());
                widget.setIcon(tvList.get(0).getTvlist().get(i).getIcon());
                widget.setId(tvList.get(0).getTvlist().get(i).getId());
                widget.setLink(tvList.get(0).getTvlist().get(i).getLink());
                widget.setName(tvList.get(0).getTvlist().get(i).getName());
                widget.setSource(tvList.get(0).getTvlist().get(i).getSource());
                widget.setType(tvList.get(0).getTvlist().get(i).getType());
                widgets.add(widget);
            }
        }
        row.setWidgets(widgets);
        liveBackData.add(row);
        liveBackContent.setData(liveBackData);
    }

    /**
     * First hot catch-up row, indices 0-3 of tvList entry 0, with the hot-channel header. The
     * channel fields are copied from the tvlist item and the class name from the group.
     */
    public final void addLiveBackRow() {
        LBChannelContent.DataBean row = new LBChannelContent.DataBean();
        row.setId(9999);
        row.setTitle(getResources().getString(R.string.home_lbhot_channel));
        row.setShowTitle(true);//栏目头部
        row.setItemType(114);
        List<LBChannelContent.DataBean.WidgetsBean> widgets = new ArrayList<>();
        for (int i = 0; i < tvList.get(0).getTvlist().size(); i++) {
            if (i < 4) {
                LBChannelContent.DataBean.WidgetsBean widget = new LBChannelContent.DataBean.WidgetsBean();
                widget.setClassName(tvList.get(0).getName());
                widget.setAlias(tvList.get(0).getTvlist().get(i).getAlias());
                widget.setHd(tvList.get(0).getTvlist().get(i).getHd());
                widget.setIcon(tvList.get(0).getTvlist().get(i).getIcon());
                widget.setId(tvList.get(0).getTvlist().get(i).getId());
                widget.setLink(tvList.get(0).getTvlist().get(i).getLink());
                widget.setName(tvList.get(0).getTvlist().get(i).getName());
                widget.setSource(tvList.get(0).getTvlist().get(i).getSource());
                widget.setType(tvList.get(0).getTvlist().get(i).getType());
                widgets.add(widget);
            }
        }
        row.setWidgets(widgets);
        liveBackData.add(row);
        liveBackContent.setData(liveBackData);
    }

    /**
     * Second hot catch-up row, indices 4-7, headerless so it reads as a continuation.
     */
    public final void addLiveBackRowSecond() {
        LBChannelContent.DataBean row = new LBChannelContent.DataBean();
        row.setId(9999);
        row.setTitle("");
        row.setShowTitle(false);//栏目头部
        row.setItemType(114);
        List<LBChannelContent.DataBean.WidgetsBean> widgets = new ArrayList<>();
        for (int i = 0; i < tvList.get(0).getTvlist().size(); i++) {
            if (i >= 4 && i < 8) {
                LBChannelContent.DataBean.WidgetsBean widget = new LBChannelContent.DataBean.WidgetsBean();
                widget.setClassName(tvList.get(0).getName());
                widget.setAlias(tvList.get(0).getTvlist().get(i).getAlias());
                widget.setHd(tvList.get(0).getTvlist().get(i).getHd());
                widget.setIcon(tvList.get(0).getTvlist().get(i).getIcon());
                widget.setId(tvList.get(0).getTvlist().get(i).getId());
                widget.setLink(tvList.get(0).getTvlist().get(i).getLink());
                widget.setName(tvList.get(0).getTvlist().get(i).getName());
                widget.setSource(tvList.get(0).getTvlist().get(i).getSource());
                widget.setType(tvList.get(0).getTvlist().get(i).getType());
                widgets.add(widget);
            }
        }
        row.setWidgets(widgets);
        liveBackData.add(row);
        liveBackContent.setData(liveBackData);
    }

    /**
     * Classify row with the classify header. It starts at index 1, which skips the collection
     * entry at index 0, and takes indices 1-6. For example, a 10-entry list shows 1-6 here and 7-9
     * in the next row. Type 113 maps to LivePresenter113.
     */
    public final void addClassifyRow(List<Model_Classify> list) {
        LiveChannelContent.DataBean row = new LiveChannelContent.DataBean();
        row.setId(9999);
        row.setTitle(getResources().getString(R.string.str_classify));
        row.setShowTitle(true);//栏目头部
        row.setItemType(113);
        List<LiveChannelContent.DataBean.WidgetsBean> widgets = new ArrayList<>();
        for (int i = 1; i < list.size(); i++) {
            if (i <= 6) {
                LiveChannelContent.DataBean.WidgetsBean widget = new LiveChannelContent.DataBean.WidgetsBean();
                widget.setClassifyId(list.get(i).getClassifyId());
                widget.setDname(list.get(i).getClassify());
                widget.setIcon(list.get(i).getIcon());
                widgets.add(widget);
            }
        }
        row.setWidgets(widgets);
        liveChannelData.add(row);
        liveChannelContent.setData(liveChannelData);
    }

    /**
     * Headerless continuation for classify indices 7-12. Anything from 13 on is not shown.
     */
    public final void addClassifyRowMore(List<Model_Classify> list) {
        LiveChannelContent.DataBean row = new LiveChannelContent.DataBean();
        row.setId(9999);
        row.setTitle("");
        row.setShowTitle(false);//栏目头部
        row.setItemType(113);
        List<LiveChannelContent.DataBean.WidgetsBean> widgets = new ArrayList<>();
        for (int i = 1; i < list.size(); i++) {
            if (i > 6 && i <= 12) {
                LiveChannelContent.DataBean.WidgetsBean widget = new LiveChannelContent.DataBean.WidgetsBean();
                widget.setClassifyId(list.get(i).getClassifyId());
                widget.setDname(list.get(i).getClassify());
                widget.setIcon(list.get(i).getIcon());
                widgets.add(widget);
            }
        }
        row.setWidgets(widgets);
        liveChannelData.add(row);
        liveChannelContent.setData(liveChannelData);
    }

    /**
     * Catch-up groups have no collection entry, so this row starts at index 0 and takes groups
     * 0-5. Only the class name is set on each widget.
     */
    public final void addLiveBackClassify(List<TvListBean> list) {
        LBChannelContent.DataBean row = new LBChannelContent.DataBean();
        row.setId(9999);
        row.setTitle(getResources().getString(R.string.str_classify));
        row.setShowTitle(true);//栏目头部
        row.setItemType(113);
        List<LBChannelContent.DataBean.WidgetsBean> widgets = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i <= 5) {
                LBChannelContent.DataBean.WidgetsBean widget = new LBChannelContent.DataBean.WidgetsBean();
                widget.setClassName(list.get(i).getName());
                widgets.add(widget);
            }
        }
        row.setWidgets(widgets);
        liveBackData.add(row);
        liveBackContent.setData(liveBackData);
    }

    /**
     * Headerless continuation for catch-up groups 6-11.
     */
    public final void addLiveBackClassifyMore(List<TvListBean> list) {
        LBChannelContent.DataBean row = new LBChannelContent.DataBean();
        row.setId(9999);
        row.setTitle("");
        row.setShowTitle(false);//栏目头部
        row.setItemType(113);
        List<LBChannelContent.DataBean.WidgetsBean> widgets = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i > 5 && i <= 11) {
                LBChannelContent.DataBean.WidgetsBean widget = new LBChannelContent.DataBean.WidgetsBean();
                widget.setClassName(list.get(i).getName());
                widgets.add(widget);
            }
        }
        row.setWidgets(widgets);
        liveBackData.add(row);
        liveBackContent.setData(liveBackData);
    }

    /**
     * Asks the server for the live list with the current country code. The LiveListCallback
     * receives the reply, and the handler's LIVE_LIST_MESSAGE_EVENT case is what passes the JSON
     * on to parseLiveList.
     */
    public final void requestLiveList() {
        AppConfig.logStep("step_live list: Request Live List Start");
        ServerRequests.fetchLiveListPrimary(countryCode, new LiveListCallback(this));
    }

    /**
     * Attached in initListener and removed in onDestroy. It is kept as a field so the same
     * instance can be removed.
     */
    public final RecyclerView.OnScrollListener scrollListener = new LiveScrollListener(this);

    /**
     * The thread is created together with the fragment and can be started only once, so a second
     * startLoading on the same instance throws IllegalThreadStateException. onDestroy interrupts
     * it.
     */
    public final Thread loadThread = new Thread(new LoadDataTask(this));

    /**
     * Shows the progress bar and hides the grid until one of the handler's row cases shows the
     * grid again, then runs LoadDataTask on loadThread.
     */
    public final void startLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.INVISIBLE);
        loadThread.start();
    }

    /**
     * Cached catch-up JSON is used first and posted as ITEM_PB_EVENT. Only when the cache is empty
     * is a server fetch started with HomeContentCallback.
     */
    public final void loadPlaybackCache() {
        String cache = PrefsStore.getString("home_pb_cache", "");
        if (!TextUtils.isEmpty(cache)){
            AppConfig.logStep("step:load pb data from cache");
            sendLiveBackMessage(cache);
            return;
        }
        // The country code is passed as a suffix: code "XX" becomes "_XX", and an empty or null
        // code becomes "".
        ServerRequests.fetchLeftData(!TextUtils.isEmpty(countryCode)?"_"+countryCode:"", false, new HomeContentCallback(this));
    }

    //重置到第一个
    public final void resetScrollPosition() {
        // Scrolls to the first row and makes the activity's group view visible again, if it exists
        // and is hidden. setUserVisibleHint calls this when the tab is hidden.
        if (mGridView != null){
            mGridView.scrollToPosition(0);
            if (mHomeActivity.getGroup() != null && mHomeActivity.getGroup().getVisibility() != View.VISIBLE){
                mHomeActivity.getGroup().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The BaseFragment hook that starts loading.
     */
    @Override
    public void fetchData() {
        startLoading();
    }

    /**
     * Needs mGridView, so it must run after initView, as onCreateView does.
     */
    public final void initListener() {
        mGridView.addOnScrollListener(scrollListener);
        mGridView.addOnChildViewHolderSelectedListener(selectedListener);
    }

    /**
     * Kept as a field so onDestroy can remove the same listener instance.
     */
    public final OnChildViewHolderSelectedListener selectedListener = new ChildSelectedListener(this);

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * fragment alive. It reaches fragment state only through the static accessors below.
     */
    static class ContentHandler extends Handler {
        public final WeakReference<HomeContentFragment> fragmentWeakReference;

        public ContentHandler(HomeContentFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            // If the fragment has already been collected, the message is dropped.
            HomeContentFragment fragment = fragmentWeakReference.get();
            if (fragment == null){
                return;
            }
            switch (msg.what) {
                case ITEM_ERROR_EVENT:
                    Toast.makeText(getAppContext(fragment), "Code:101", Toast.LENGTH_SHORT).show();
                    break;
                case ITEM_TOAST_STRING:
                    Toast.makeText(getAppContext(fragment), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                // Parses cached or fetched catch-up JSON into tvList and rebuilds the catch-up
                // rows. Any failure is printed and leaves the grid as it was.
                case ITEM_PB_EVENT:
                    try {
                        String json = (String)msg.obj;
                        // Uses a raw List typed by TvListTypeToken. setTvList stores it
                        // unchecked as List<TvListBean>.
                        List tvList = getGson().fromJson(json, new TvListTypeToken(this).getType());
                        setTvList(fragment, tvList);
                        refreshLiveBackRows(fragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ITEM_PGBAR_EVENT:
                    getLoadingBar(fragment).setVisibility(View.GONE);
                    break;
                // Adds one ListRow per DataBean, then the footer, then swaps the progress bar for
                // the grid. A null Parcelable skips all of this, and an exception is swallowed,
                // which leaves the loading bar showing.
                case ITEM_LIVE_EVENT:
                    try {
                        Bundle msgBundle = msg.getData();
                        LiveContent content = msgBundle.getParcelable("msgBundleKeyItemLive");
                        if (content != null) {
                            List<LiveContent.DataBean> rows = content.getData();
                            for (int i = 0; i < rows.size(); i++) {
                                addLiveRowFromBean(fragment, rows.get(i));
                            }
                            addFooterRow(fragment);
                            getLoadingBar(fragment).setVisibility(View.GONE);
                            getGridView(fragment).setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }
                    break;
                // The same flow for catch-up rows, but with no try block: an exception here
                // propagates out of handleMessage.
                case ITEM_LIVE_BACK_EVENT: {
                    //回看
                    Bundle msgBundle = msg.getData();
                    LiveBackContent content = msgBundle.getParcelable("msgBundleKeyItemLiveBack");
                    if (content != null) {
                        List<LiveBackContent.DataBean> rows = content.getData();
                        for (int i = 0; i < rows.size(); i++) {
                            addLiveBackRowFromBean(fragment, rows.get(i));
                        }
                        addFooterRow(fragment);
                        getLoadingBar(fragment).setVisibility(View.GONE);
                        getGridView(fragment).setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // The same flow for VOD rows, each DataBean being mapped by its item type in
                // addVodRow.
                case ITEM_VOD_EVENT: {
                    Bundle msgBundle = msg.getData();
                    Vod1Content content = msgBundle.getParcelable("msgBundleKeyItemVod");
                    if (content != null) {
                        List<Vod1Content.DataBean> rows = content.getData();
                        for (int i = 0; i < rows.size(); i++) {
                            addVodRowFromBean(fragment, rows.get(i));
                        }
                        addFooterRow(fragment);
                        getLoadingBar(fragment).setVisibility(View.GONE);
                        getGridView(fragment).setVisibility(View.VISIBLE);
                    }
                    break;
                }

                // Carries the live-list server reply in msg.obj. An empty reply shows the
                // NetApi.pass999 text, and a parse failure shows "Code:800" and reports the
                // exception together with the raw JSON.
                case LIVE_LIST_MESSAGE_EVENT:
                    try {
                        String json = msg.obj.toString();
                        // This return skips everything after the switch as well; nothing follows
                        // it, so it behaves like break.
                        if (TextUtils.isEmpty(json)) {
                            Toast.makeText(getAppContext(fragment), NetApi.pass999, Toast.LENGTH_LONG).show();
                            return;
                        }
                        parseLiveList(fragment, json, getFocusClassifyId(fragment), getPlayPosition(fragment));
                    } catch (Exception e) {
                        Toast.makeText(getAppContext(fragment), "Code:800", Toast.LENGTH_LONG).show();
                        CrashReport.postCatchedException(new Throwable("----800=" + e.getMessage() + ",json=" + msg.obj.toString()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passed as the position argument of parseLiveList through getPlayPosition.
     */
    public int playPosition = 0;
    /**
     * Set only through the static setLastCode.
     */
    public String lastCode;

    /**
     * These static accessors and forwarders let the static ContentHandler and the separate
     * callback and listener classes read fields and call methods on a given fragment instance.
     */
    public static ProgressBar getLoadingBar(HomeContentFragment fragment){
        return fragment.mLoadingView;
    }

    public static Context getAppContext(HomeContentFragment fragment){
        return fragment.mContext;
    }

    public static TabVerticalGridView getGridView(HomeContentFragment fragment){
        return fragment.mGridView;
    }

    public static int getPlayPosition(HomeContentFragment fragment){
        return fragment.playPosition;
    }

    public static void addFooterRow(HomeContentFragment fragment){
        fragment.addFooter();
    }

    public static String getTabCode(HomeContentFragment fragment){
        return fragment.mCurrentTabCode;
    }

    public static void loadPlaybackCache(HomeContentFragment fragment){
        fragment.loadPlaybackCache();
    }

    public static NewHomeV12Activity getActivity(HomeContentFragment fragment){
        return fragment.mHomeActivity;
    }

    public static int getFocusClassifyId(HomeContentFragment fragment){
        return fragment.classifyId;
    }

    public static List getClassifyList(HomeContentFragment fragment){
        return fragment.classifyList;
    }

    public static OnFragmentInteractionListener getListener(HomeContentFragment fragment){
        return fragment.mListener;
    }

    public static Handler getMessageHandler(HomeContentFragment fragment){
        return fragment.mHandler;
    }

    public static void loadHistoryLive(HomeContentFragment fragment){
        fragment.buildLiveRows();
    }

    public static void requestLiveList(HomeContentFragment fragment){
        fragment.requestLiveList();
    }

    public static void parseLiveList(HomeContentFragment fragment, String json, int classifyId, int position){
        fragment.parseLiveList(json,classifyId,position);
    }

    public static void addLiveRowFromBean(HomeContentFragment fragment, LiveContent.DataBean bean){
        fragment.addLiveRow(bean);
    }

    public static void addLiveBackRowFromBean(HomeContentFragment fragment, LiveBackContent.DataBean bean){
        fragment.addLiveBackRow(bean);
    }

    public static void addVodRowFromBean(HomeContentFragment fragment, Vod1Content.DataBean bean){
        fragment.addVodRow(bean);
    }

    public static void refreshLiveBackRows(HomeContentFragment fragment){
        fragment.buildLiveBackRows();
    }

    public static void postLiveBackMessage(HomeContentFragment fragment, String json){
        fragment.sendLiveBackMessage(json);
    }

    public static void postVodMessage(HomeContentFragment fragment, String json){
        fragment.sendVodMessage(json);
    }

    /**
     * Stores the list unchecked and returns it, so a caller can chain the assignment.
     */
    public static List setTvList(HomeContentFragment fragment, List list){
        fragment.tvList = list;
        return list;
    }

    public static String setLastCode(HomeContentFragment fragment, String code){
        fragment.lastCode = code;
        return code;
    }

    /**
     * Maps a live DataBean to a ListRow: type 113 uses LivePresenter113 and 114 uses
     * LivePresenter114. Any other type, or a null widget list, adds nothing.
     */
    public final void addLiveRow(LiveContent.DataBean bean) {
            HeaderItem headerItem;
            ArrayObjectAdapter rowAdapter;
            ListRow listRow;
            List<LiveContent.DataBean.WidgetsBean> widgets;
            int type = bean.getItemType();
            switch (type) {
                case 113:
                    rowAdapter = new ArrayObjectAdapter(new LivePresenter113());
                    widgets = bean.getWidgets();
                    if (widgets == null) {
                        return;
                    }
                    // At most six widgets per row. The builders already produce at most four or
                    // six, so this only bounds data from elsewhere.
                    rowAdapter.addAll(0, widgets.size() > 6 ? widgets.subList(0, 6) : widgets);
                    // A null header hides the title, which is how the continuation rows blend with
                    // the row above them.
                    headerItem = bean.isShowTitle() ? new HeaderItem(bean.getTitle()) : null;
                    listRow = new ListRow(headerItem, rowAdapter);
                    addAdapterItem(listRow);
                    break;
                case 114:
                    rowAdapter = new ArrayObjectAdapter(new LivePresenter114());
                    widgets = bean.getWidgets();
                    if (widgets == null) {
                        return;
                    }
                    rowAdapter.addAll(0, widgets.size() > 6 ? widgets.subList(0, 6) : widgets);
                    headerItem = bean.isShowTitle() ? new HeaderItem(bean.getTitle()) : null;
                    listRow = new ListRow(headerItem, rowAdapter);
                    addAdapterItem(listRow);
                    break;
            }
        }

        /**
         * Catch-up version of addLiveRow, with the same 113/114 mapping, the six-widget cap and
         * the header rule, using the LiveBack presenters.
         */
        public final void addLiveBackRow(LiveBackContent.DataBean bean) {
                HeaderItem headerItem;
                ArrayObjectAdapter rowAdapter;
                ListRow listRow;
                List<LiveBackContent.DataBean.WidgetsBean> widgets;
                int type = bean.getItemType();
                switch (type) {
                    case 113:
                        rowAdapter = new ArrayObjectAdapter(new LiveBackPresenter113());
                        widgets = bean.getWidgets();
                        if (widgets == null) {
                            return;
                        }
                        rowAdapter.addAll(0, widgets.size() > 6 ? widgets.subList(0, 6) : widgets);
                        headerItem = bean.isShowTitle() ? new HeaderItem(bean.getTitle()) : null;
                        listRow = new ListRow(headerItem, rowAdapter);
                        addAdapterItem(listRow);
                        break;
                    case 114:
                        rowAdapter = new ArrayObjectAdapter(new LiveBackPresenter114());
                        widgets = bean.getWidgets();
                        if (widgets == null) {
                            return;
                        }
                        rowAdapter.addAll(0, widgets.size() > 6 ? widgets.subList(0, 6) : widgets);
                        headerItem = bean.isShowTitle() ? new HeaderItem(bean.getTitle()) : null;
                        listRow = new ListRow(headerItem, rowAdapter);
                        addAdapterItem(listRow);
                        break;
                }
            }

    /**
     * Maps a VOD DataBean to a ListRow by item type 115-119. Each type has its own presenter and
     * widget cap. Unknown types add nothing.
     */
    public final void addVodRow(Vod1Content.DataBean bean) {
            HeaderItem headerItem = null;
            ArrayObjectAdapter rowAdapter;
            ListRow listRow;
            List<Vod1Content.DataBean.WidgetsBean> widgets;
            List<Vod1Content.DataBean.WidgetsBean2> widgets2;
            int type = bean.getItemType();
            switch (type) {
                case 115:
                    rowAdapter = new ArrayObjectAdapter(new VodPresenter115());
                    widgets = bean.getWidgets();
                    if (widgets == null) {
                        return;
                    }
                    // Type 115 keeps exactly the first two widgets. The first keeps its big image
                    // or gets a fixed non-empty value, and the second's is set to the empty
                    // string. The widget objects are shared with the parsed data, so these changes
                    // show there too.
                    if (widgets.size() >= 2) {
                        widgets = widgets.subList(0, 2);
                        String imgURL = widgets.get(0).getBigImg();
                        if (TextUtils.isEmpty(imgURL)) {
                            widgets.get(0).setBigImg("http://www.big.img");
                        }
                        widgets.get(1).setBigImg("");
                    }
                    rowAdapter.addAll(0, widgets);
                    // Type 115 rows never get a header, whatever isShowTitle says.
                    listRow = new ListRow(rowAdapter);
                    addAdapterItem(listRow);
                    break;
                case 116:
                    rowAdapter = new ArrayObjectAdapter(new VodPresenter116());
                    widgets = bean.getWidgets();
                    if (widgets == null) {
                        return;
                    }
                    // At most three widgets; ">= 3" and "> 3" give the same result here.
                    rowAdapter.addAll(0, widgets.size() >= 3 ? widgets.subList(0, 3) : widgets);
                    headerItem = bean.isShowTitle() ? new HeaderItem(bean.getTitle()) : null;
                    listRow = new ListRow(headerItem, rowAdapter);
                    addAdapterItem(listRow);
                    break;

                case 117:
                    rowAdapter = new ArrayObjectAdapter(new VodPresenter117());
                    // Type 117 is the only type that reads widgets2 instead of widgets.
                    widgets2 = bean.getWidgets2();
                    if (widgets2 == null) {
                        return;
                    }
                    rowAdapter.addAll(0, widgets2.size() > 6 ? widgets2.subList(0, 6) : widgets2);
                    headerItem = bean.isShowTitle() ? new HeaderItem(bean.getTitle()) : null;
                    listRow = new ListRow(headerItem, rowAdapter);
                    addAdapterItem(listRow);
                    break;
                case 118:
                    rowAdapter = new ArrayObjectAdapter(new VodPresenter118());
                    widgets = bean.getWidgets();
                    if (widgets == null) {
                        return;
                    }
                    rowAdapter.addAll(0, widgets.size() > 6 ? widgets.subList(0, 6) : widgets);
                    headerItem = bean.isShowTitle() ? new HeaderItem(bean.getTitle()) : null;
                    listRow = new ListRow(headerItem, rowAdapter);
                    addAdapterItem(listRow);
                    break;

                case 119:
                    rowAdapter = new ArrayObjectAdapter(new VodPresenter119());
                    widgets = bean.getWidgets();
                    if (widgets == null) {
                        return;
                    }
                    // At most three widgets, the same limit as 116.
                    rowAdapter.addAll(0, widgets.size() > 3 ? widgets.subList(0, 3) : widgets);
                    headerItem = bean.isShowTitle() ? new HeaderItem(bean.getTitle()) : null;
                    listRow = new ListRow(headerItem, rowAdapter);
                    addAdapterItem(listRow);
                    break;
            }
        }

    /**
     * Rebuilds classifyList and liveProgramList from the server's live-list JSON and publishes
     * them on MyApplication. It then caches the classifies and calls buildLiveRows. A decode error
     * or a nonzero code shows a toast and returns before any rows are rebuilt.
     */
    public final void parseLiveList(String json, int classifyId, int position) {
        // The lists are cleared first, even when parsing then fails, so a failed reply leaves
        // them empty.
        classifyList.clear();
        liveProgramList.clear();
        channelIds.clear();
        try {
            // The response is decoded with AppListTypeToken. A code of 0 means
            // success; null or any other code shows the NetApi.pass995 text.
            appData = gson.fromJson(json,new AppListTypeToken(this).getType());
            if (null == appData || appData.getCode() != 0) {
                Toast.makeText(mContext, NetApi.pass995, Toast.LENGTH_LONG).show();
                return;
            }
        }catch (Exception e) {
            Toast.makeText(mContext, "Code:800", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            //我收藏的分类
            classifyList.add(new Model_Classify(0, mContext.getResources().getString(R.string.mycoll), ""));
            List<HomeDataBean> classifyBeanList = appData.getData();
            // The local classify id is a running 1-based counter, not the server id. For example,
            // the third server classify gets id 3, and its channels are tagged 3 as well.
            int index = 0;
            for (int i = 0; i < classifyBeanList.size(); i++) {
                index = index + 1;
                Model_Classify classify = new Model_Classify();
                classify.setClassifyId(index);
                classify.setClassify(classifyBeanList.get(i).getClassify());
                classify.setIcon(classifyBeanList.get(i).getIcon());
                classifyList.add(classify);

                // A server classify whose own id is 113 makes its local index the special classify
                // id on MyApplication.
                if (classifyBeanList.get(i).getClassifyId() == 113){
                    MyApplication.specialClassifyId = classify.getClassifyId();
                }
                List<HomeDataBean.ListBean> listBeans = classifyBeanList.get(i).getList();
                if (listBeans == null || listBeans.size() <= 0) {
                    continue;
                }
                for (HomeDataBean.ListBean listBean : listBeans) {
                    if (listBean == null) {
                        continue;
                    }
                    ArrayList<EncryptUrlModel> encryptUrlModels = new ArrayList<>();
                    // The channel url field is a JSON array of objects. Each key is a clarity
                    // label and its value a URL, and every key/value pair becomes one
                    // EncryptUrlModel in array order.
                    JSONArray jsonArray = new JSONArray(listBean.getUrl());
                    for (int k = 0; k < jsonArray.length(); k++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(k);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String clarity = iterator.next();
                            String url = jsonObject.optString(clarity);
                            encryptUrlModels.add(new EncryptUrlModel(clarity, url));
                        }
                    }
                    // The first parsed URL becomes the default path; an empty URL array gives
                    // an empty path.
                    liveProgramList.add(new Model_LiveProgram(index, listBean.getDname(), listBean.getHd(), listBean.getIcon(), listBean.getId(), listBean.getIsrecord(), listBean.getRecordid(), listBean.getNote(), listBean.getOrder(), listBean.getTimeshift(), listBean.getIsmultitrack(), listBean.getTimeshifturl(), encryptUrlModels.isEmpty() ? "" : encryptUrlModels.get(0).getPath(), encryptUrlModels, listBean.getType(), listBean.getEpgurl()));
                    channelIds.add(listBean.getId());
                }
            }
            // The flags and lists are published only after every classify has been parsed. Copies
            // are stored, so the clears at the start of the next reply leave the application's
            // lists as they were.
            MyApplication.homeDataLoaded = true;
            MyApplication.liveDataLoaded = true;
            MyApplication.getInstance().classifyList.clear();
            MyApplication.getInstance().liveProgramList.clear();
            MyApplication.getInstance().classifyList = new ArrayList<>(classifyList);
            MyApplication.getInstance().liveProgramList = new ArrayList<>(liveProgramList);
            MyApplication.getInstance().channelIds = new ArrayList<>(channelIds);
            //数据缓存
            PrefsStore.saveObject("home_live_cache", classifyList);
            //History
            liveChannelData.clear();
            buildLiveRows();
        } catch (Exception e) {
            // A failure after the lists have been published still skips the cache write and
            // buildLiveRows, so the grid stays as it was.
            e.printStackTrace();
        }
    }

    //===================================== 生命周期 ===================================================
    @Override
    public void onAttach(Context context) {
        // The host must implement OnFragmentInteractionListener, or this throws. It must also be a
        // NewHomeV12Activity, or the cast fails with ClassCastException.
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            mHomeActivity = (NewHomeV12Activity) context;
            // The handler is created here, on the thread that attaches the fragment, and every
            // queued message runs on that thread.
            mHandler = new ContentHandler(this);
        } else {
            throw new RuntimeException(context.toString()+ " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments the tab position stays 0 and the tab code stays null.
        super.onCreate(savedInstanceState);
        if (getArguments() == null){
            return;
        }
        mCurrentTabPosition = getArguments().getInt("bundleKeyPosition");
        mCurrentTabCode = getArguments().getString("bundleKeyTabCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and set up only once. A later onCreateView call returns the
        // same view, so the listeners, history store and country code are not set up again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_content,container,false);
            mContext = getContext();
            // initView assigns mGridView and mAdapter, which initListener and the builders need,
            // so the order matters.
            initView();
            initListener();
            historyStore = new DbHelper(mContext);
            countryCode = RequestUtils.getCountryCode();
            favoritePrograms = new ArrayList<>();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting has effect only if LoadDataTask checks for interruption.
        loadThread.interrupt();
        if (mHandler != null) {
            // Drops any queued row or toast messages so none run after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mGridView != null){
            mGridView.removeOnScrollListener(scrollListener);
            mGridView.removeOnChildViewHolderSelectedListener(selectedListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // mHandler is never null here, because onAttach either created it or threw.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.logStep("step:live out="+AppConfig.debugMode);
        // When the debug flag is on and this is the tab with code "2222", the live rows are
        // rebuilt once and the flag is cleared so later resumes skip this.
        if (AppConfig.debugMode && mCurrentTabCode.equals("2222") ) {
            AppConfig.debugMode = false;
            favoritePrograms.clear();
            // Both lists are cleared first, because the add* builders append to liveChannelData.
            // Without this, every rebuild would repeat the earlier rows.
            liveChannelData.clear();
            buildLiveRows();
            if (mHomeActivity.getGroup() != null && mHomeActivity.getGroup().getVisibility() != View.VISIBLE){
                mHomeActivity.getGroup().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppConfig.logStep("setUserVisibleHint mCurrentTabPosition: "+mCurrentTabPosition +" isVisibleToUser:"+isVisibleToUser);
        // Only a hidden tab resets; becoming visible does nothing here.
        if (!isVisibleToUser) {
            resetScrollPosition();
        }
    }

    /**
     * The host activity must implement this; onAttach enforces it. The rows send it
     * "uriShowTitle" and "uriHideTitle".
     */
    public interface OnFragmentInteractionListener extends UriActionListener {
    }

    public final void initView() {
        // Reads the primary locale through the API 24+ locale list, or through the older
        // Configuration.locale field on earlier versions, and forms "language_COUNTRY".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
            languageTag = locale.getLanguage() + "_" + locale.getCountry();
        } else {
            locale = getResources().getConfiguration().locale;
            languageTag = locale.getLanguage() + "_" + locale.getCountry();
        }
        String tagMode = languageTag;
        // Listed tags are kept as they are, and every other tag becomes "en". For example, "zh_TW"
        // stays "zh_TW", but "fr_FR" becomes "en".
        switch (tagMode){
            case "ja_JP":
                languageTag = "ja_JP";
                break;
            case "in_ID":
                languageTag = "in_ID";
                break;
            case "ko_KR":
                languageTag = "ko_KR";
                break;
            case "ms_MY":
                languageTag = "ms_MY";
                break;
            case "vi_VN":
                languageTag = "vi_VN";
                break;
            case "fil_PH":
                languageTag = "fil_PH";
                break;
            case "zh_TW":
                languageTag = "zh_TW";
                break;
            case "th_TH":
                languageTag = "th_TH";
                break;
            case "hi_IN":
                languageTag = "hi_IN";
                break;
            case "ta_IN":
                languageTag = "ta_IN";
                break;
            case "te_IN":
                languageTag = "te_IN";
                break;
            case "zh_HK":
                languageTag = "zh_HK";
                break;
            case "zh_CN":
                languageTag = "zh_CN";
                break;
            default:
                languageTag = "en";
                break;
        }

        // These views come from the inflated root, so this method must run after mRootView is
        // assigned.
        mLoadingView = mRootView.findViewById(R.id.pb_loading);
        mGridView = mRootView.findViewById(R.id.hg_content);
        // Gives the grid the activity's title grid and group views.
        mGridView.setTabView(mHomeActivity.getTitleGridView());
        mGridView.setGroup(mHomeActivity.getGroup());
        mGridView.setVerticalSpacing(DensityUtils.dp2px(mHomeActivity,24.0F)); // y 轴 item 之间的间隔
        CardPresenter cardPresenter = new CardPresenter(mContext);
        // Every top-level item, ListRows and the Footer alike, goes through CardPresenter.
        // ItemBridgeAdapter bridges the Leanback adapter to the RecyclerView-based grid.
        mAdapter = new ArrayObjectAdapter(cardPresenter);
        ItemBridgeAdapter adapter = new ItemBridgeAdapter(mAdapter);
        mGridView.setAdapter(adapter);
    }
}
