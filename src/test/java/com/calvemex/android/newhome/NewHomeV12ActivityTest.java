/*
 * Runs the leanback home activity under Robolectric against a stub HTTP server, opening it with
 * the stub's /home_type2 reply as "list_guide" the way the launcher does. Static state that
 * outlives one test, such as the MMKV store, feature flags and the second-page cache, is reset in
 * setUp, and the activity is taken through pause, stop and destroy in tearDown. The helpers read
 * the title row, find a loaded content page by its tab code, list its ListRow headers with item
 * counts, and build and click a single card to capture the activity it starts. The tests cover
 * title and pager syncing, each tab's rows and clicks, the top menu, the back and menu keys,
 * feature switches, host fallbacks, caches and language tags.
 */
package com.calvemex.android.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.viewpager.widget.ViewPager;

import app.dns.AppConfig;
import app.dns.util.PrefsUtils;
import app.home.content.HomeContentFragment;

import com.calvemex.android.activity.Collect3Activity;
import com.calvemex.android.activity.HelpActivity;
import com.calvemex.android.activity.History3Activity;
import com.calvemex.android.activity.SettingActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.model.FirstTitleBean;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.VodProgram;
import com.jalderen.PlayBackActivity;
import com.live.palyer.MyPlayerActivity;
import com.tencent.mmkv.MMKV;
import com.yby.v13.venus.tv.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Stub;

/** Home (jobs H1-H6): opened as the launcher opens it, with list_guide = the /home_type2 reply. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeV12ActivityTest {
    private StubServer server;
    private ActivityController<NewHomeV12Activity> controller;
    /**
     * The activity from the latest open(); one test calls open() twice, and this then points at
     * the second instance.
     */
    private NewHomeV12Activity home;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
        // MMKV keeps its store between tests, so page caches such as "21_zh_CN" are wiped to make
        // each test fetch from the server.
        MMKV.defaultMMKV().clearAll();
        AppConfig.logoDomainResolved = false;
        MyApplication.category17Enabled = false;
        MyApplication.worldCupEnabled = false;
        // Both TVBus flags are cleared, so tests that click live items see TVBus starting up
        // rather than already running.
        MyApplication.tvBusReady = MyApplication.tvBusStarting = false;
        Main_model.Second_Info.clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs only when open() was called; the lifecycle is taken down in order so the home's
            // own teardown runs before the server goes away.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private void open() throws Exception {
        // Fetches the list guide straight from the stub server over URL, so the extra carries the
        // same reply the launcher would pass.
        String listGuide = new String(new URL(AppConfig.home_type2).openStream().readAllBytes(), "UTF-8");
        Intent intent = new Intent().putExtra("list_guide", listGuide);
        controller = Robolectric.buildActivity(NewHomeV12Activity.class, intent).setup();
        home = controller.get();
        // The title row fills in asynchronously, so open() returns only once it holds at least one
        // title.
        Stub.await(() -> home.getRowAdapter().size() > 0);
    }

    /** The home's own spinner (each page has one of the same id). */
    private View spinner() {
        // Searches only the pager's parent, because a plain findViewById could return the
        // pb_loading of one of the pages. The loop has no upper bound, so the home's layout must
        // contain that id.
        android.view.ViewGroup root = (android.view.ViewGroup) pager().getParent();
        for (int i = 0; ; i++) {
            if (root.getChildAt(i).getId() == R.id.pb_loading) {
                return root.getChildAt(i);
            }
        }
    }

    private List<String> titles() {
        List<String> names = new ArrayList<>();
        // Each entry of the title adapter is a FirstTitleBean.DataBean, and its name is what the
        // tests compare against.
        for (int i = 0; i < home.getRowAdapter().size(); i++) {
            names.add(((FirstTitleBean.DataBean) home.getRowAdapter().get(i)).getName());
        }
        return names;
    }

    private ViewPager pager() {
        return home.findViewById(R.id.vp_content);
    }

    /** The page of the given tab code, once its rows (ending with the Footer) are in. */
    private HomeContentFragment page(String code) throws Exception {
        // One-element array so the lambda, which can only capture effectively final locals, can
        // hand the found fragment back.
        HomeContentFragment[] found = new HomeContentFragment[1];
        Stub.await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Casts every fragment the manager holds, so any other fragment type there would
                // throw ClassCastException.
                HomeContentFragment h = (HomeContentFragment) f;
                // A page counts as loaded when its adapter has more than one row, meaning more
                // than the closing Footer, and its grid is visible; the tab code comes from
                // HomeContentFragment.getTabCode.
                if (code.equals(HomeContentFragment.getTabCode(h)) && h.mAdapter != null && h.mAdapter.size() > 1
                        && h.mGridView.getVisibility() == View.VISIBLE) {
                    found[0] = h;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The rows' header texts and item types' presenters, as "header:count". */
    private static List<String> rows(HomeContentFragment f) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < f.mAdapter.size(); i++) {
            Object row = f.mAdapter.get(i);
            // Rows that are not ListRow are skipped. A row without a header gives an empty name,
            // so ":2" stands for a headerless row of two items.
            if (row instanceof ListRow) {
                ListRow r = (ListRow) row;
                out.add((r.getHeaderItem() == null ? "" : r.getHeaderItem().getName()) + ":" + r.getAdapter().size());
            }
        }
        return out;
    }

    /** Makes card i of row r as the row's presenter shows it, and clicks it; returns what it started. */
    private Intent click(HomeContentFragment f, int r, int i) {
        ObjectAdapter items = ((ListRow) f.mAdapter.get(r)).getAdapter();
        // Picks the presenter for that item as the adapter's selector would, so mixed card types
        // each get their own presenter.
        Presenter presenter = items.getPresenter(items.get(i));
        // The holder is made in a bare FrameLayout rather than in the page's grid, which is enough
        // for the card's click listener to be bound and fired.
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(home));
        presenter.onBindViewHolder(holder, items.get(i));
        holder.view.performClick();
        // Null when the click started nothing at once, for example when it begins a load or starts
        // TVBus first.
        return shadowOf(home).getNextStartedActivity();
    }

    private void clickTitle(String name) {
        // indexOf returns -1 for a name not in the titles, and get(-1) then throws, so the name
        // has to be an existing title.
        home.onTitleClick(((FirstTitleBean.DataBean) home.getRowAdapter().get(titles().indexOf(name))));
    }

    @Test
    public void opensWithTitlesRecommendAndDomainList() throws Exception {
        open();
        // Five titles in this order; the pager opens on item 1, which is Live.
        assertEquals(Arrays.asList("Playback", "Live", "Recommend", "Movies", "Series"), titles());
        // The pager opens on the live tab, not on the first title.
        assertEquals(1, pager().getCurrentItem());
        assertTrue(server.record.contains("GET /home_content/main_8888_zh_CN.json"));
        Stub.await(() -> AppConfig.hostIps.containsKey("vod.venus.example"));
        assertEquals("127.0.0.1", AppConfig.hostIps.get("img.venus.example"));
        assertTrue(Arrays.asList("127.0.0.1", "127.0.0.2", "127.0.0.3").contains(AppConfig.hostIps.get("vod.venus.example")));
        assertFalse(((String) PrefsUtils.get(home, "domain", "")).isEmpty());
        assertEquals("127.0.0.1", PrefsUtils.get(home, "domain_img", ""));
        assertTrue(MyApplication.isHomeCreated);
    }

    @Test
    public void movingBetweenTitlesMovesThePagesAndBack() throws Exception {
        open();
        page("2222");
        // Selecting a title moves the pager to the same index and activates that title's text
        // view; moving the pager back to 2 then moves the title selection along with it.
        home.getTitleGridView().setSelectedPosition(3);
        Stub.await(() -> pager().getCurrentItem() == 3);
        View title = home.getTitleGridView().getLayoutManager().findViewByPosition(3).findViewById(R.id.tv_main_title);
        assertTrue(title.isActivated());
        pager().setCurrentItem(2);
        Stub.await(() -> home.getTitleGridView().getSelectedPosition() == 2);
        // the content grid hides the title bar going down and shows it back at the top row
        HomeContentFragment rec = page("8888");
        // Both a key event and a position change are sent, since the grid is expected to hide the
        // title group on going down from the top row and show it again on coming back to row 0.
        rec.mGridView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        rec.mGridView.setSelectedPosition(1);
        Stub.await(() -> home.getGroup().getVisibility() == View.GONE);
        rec.mGridView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        rec.mGridView.setSelectedPosition(0);
        Stub.await(() -> home.getGroup().getVisibility() == View.VISIBLE);
    }

    @Test
    public void liveRowsAndTheirCardsOpenThePlayer() throws Exception {
        open();
        HomeContentFragment live = page("2222");
        // The live page has a Categories row with one item fewer than classifyList, followed by an
        // empty headerless row.
        assertEquals(Arrays.asList("Categories:" + (MyApplication.getInstance().classifyList.size() - 1), ":0"), rows(live));
        assertFalse(MyApplication.getInstance().liveProgramList.isEmpty());
        assertNull(click(live, 0, 0));                       // TVBus not ready: it is started instead
        Stub.await(() -> MyApplication.tvBusReady);
        Intent player = click(live, 0, 1);
        assertEquals(MyPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Card 1 of the Categories row opens the player on classify 2, and the player receives the
        // application's full list of channel ids.
        assertEquals(2, player.getIntExtra("classify", -1));
        assertEquals(MyApplication.getInstance().channelIds, player.getStringArrayListExtra("ids"));
    }

    @Test
    public void aSecondLiveListReplacesTheRowsAndChannels() throws Exception {
        open();
        HomeContentFragment live = page("2222");
        List<String> before = rows(live);
        int classifies = MyApplication.getInstance().classifyList.size(), ids = MyApplication.getInstance().channelIds.size();
        // Clearing lastCode and asking for the live list again, then waiting for it to be set,
        // makes a second reply arrive. The row list and both application lists must keep their
        // sizes, so the second reply replaces the entries rather than appending to them.
        live.lastCode = null;
        HomeContentFragment.requestLiveList(live);
        Stub.await(() -> live.lastCode != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, rows(live));
        assertEquals(classifies, MyApplication.getInstance().classifyList.size());
        assertEquals(ids, MyApplication.getInstance().channelIds.size());
    }

    @Test
    public void playbackRowsOpenTheCatchUpScreen() throws Exception {
        open();
        pager().setCurrentItem(0);
        // Item 0 of the pager is the playback tab, whose code is "1111".
        HomeContentFragment pb = page("1111");
        // The first row's header starts with the hot-channel string resource.
        assertTrue(rows(pb).get(0).startsWith(home.getString(R.string.home_lbhot_channel)));
        Intent channel = click(pb, 0, 0);
        assertEquals(PlayBackActivity.class.getName(), channel.getComponent().getClassName());
        assertNotNull(channel.getStringExtra("channelName"));
        // The row three from the end is a group row: its card passes a className and no
        // channelName, while a card in the first row passes a channelName.
        Intent group = click(pb, pb.mAdapter.size() - 3, 0);
        assertNotNull(group.getStringExtra("className"));
        assertNull(group.getStringExtra("channelName"));
    }

    @Test
    public void recommendAndServerTabRowsOpenDetailAndCategoryPages() throws Exception {
        open();
        pager().setCurrentItem(2);
        HomeContentFragment rec = page("8888");
        // Recommend has a headerless row of 2 cards followed by the Hot, Categories, New and Top
        // rows; row 1 is Hot and row 2 is Categories.
        assertEquals(Arrays.asList(":2", "Hot:3", "Categories:3", "New:6", "Top:3"), rows(rec));
        Intent detail = click(rec, 1, 0);
        assertEquals(BaseVideoViewActivity.class.getName(), detail.getComponent().getClassName());
        VodProgram program = (VodProgram) detail.getSerializableExtra("intent_param1");
        // The Hot card hands the detail page the programme with sid 1001.
        assertEquals("1001", program.getSid());
        assertNull(click(rec, 2, 0));                        // the class's page is loaded first
        Stub.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(NewSecondStarActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(12, category.getIntExtra("classId", 0));
        // The class card opens the second-level page with class id 12 and name "Class 12" after
        // its text is stored in Second_Info under 12.
        assertEquals("Class 12", category.getStringExtra("levName"));
        assertTrue(Main_model.Second_Info.get(12).contains("Item 40"));
        pager().setCurrentItem(3);
        page("21");
        assertTrue(server.record.contains("GET /home_content/main_21_zh_CN.json"));
        // The server tab "21" saves its page in MMKV under the tab code joined with the language
        // tag.
        assertFalse(MMKV.defaultMMKV().decodeString("21_zh_CN", "").isEmpty());
    }

    @Test
    public void titleClicksOpenPlaybackLiveAndTheSecondLevelPage() throws Exception {
        open();
        clickTitle("Playback");
        // The Playback title starts the catch-up screen at once.
        assertEquals(PlayBackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickTitle("Live");
        // The first Live click starts nothing because TVBus is not ready yet; the second click
        // happens after it is ready.
        assertNull(shadowOf(home).getNextStartedActivity());
        Stub.await(() -> MyApplication.tvBusReady);
        // The saved classify and channel index are strings in preferences and reach the player as
        // the int extras 3 and 2.
        PrefsUtils.putString(home, "channel_classifyid", "3");
        PrefsUtils.putString(home, "channel_index", "2");
        clickTitle("Live");
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(3, player.getIntExtra("classify", 0));
        assertEquals(2, player.getIntExtra("channelIndex", 0));
        clickTitle("Movies");
        Stub.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent second = shadowOf(home).getNextStartedActivity();
        assertEquals(NewSecondStarActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("Movies", second.getStringExtra("levName"));
        // Once the second-level page is opened, the home's spinner has to be hidden again.
        assertEquals(View.GONE, spinner().getVisibility());
        // The Movies title is class 21, fetched as file 1_21 with the language tag "en".
        assertTrue(server.record.contains("GET /second_page/1_21_en.txt"));
    }

    @Test
    public void topMenuOpensEachScreen() throws Exception {
        open();
        Stub.await(() -> home.getTitleGridView().getFocusedChild() != null);
        assertNull(shadowOf(home).getNextStartedActivity());   // the titles keep the focus
        // Focus moves up from the focused title, and moving focus there is what starts
        // TopMenuActivity, with no click needed.
        home.getTitleGridView().getFocusedChild().focusSearch(View.FOCUS_UP).requestFocus();
        Intent menu = shadowOf(home).getNextStartedActivity();
        assertEquals(TopMenuActivity.class.getName(), menu.getComponent().getClassName());
        TopMenuActivity top = Robolectric.buildActivity(TopMenuActivity.class, menu).setup().get();
        // The two arrays run in step: the click on ids[i] has to start screens[i].
        int[] ids = {R.id.dct_history, R.id.dct_favorite, R.id.dct_search, R.id.dct_setting, R.id.dct_help, R.id.dct_qrcode};
        Class<?>[] screens = {History3Activity.class, Collect3Activity.class, NewSearchActivity.class, SettingActivity.class, HelpActivity.class, QrCodeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            top.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        }
        // The service entry opens no screen but shows an image in place; the first BACK only hides
        // the image, and the second BACK finishes the menu.
        top.findViewById(R.id.dct_service).performClick();
        assertEquals(View.VISIBLE, top.findViewById(R.id.iv_service_img).getVisibility());
        top.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, top.findViewById(R.id.iv_service_img).getVisibility());
        assertFalse(top.isFinishing());
        top.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(top.isFinishing());
    }

    @Test
    public void menuOpensTheBrowserAndBackOnLiveAsksToExit() throws Exception {
        open();
        // MENU is handled and opens the stub server's /portal address in a browser through an
        // ACTION_VIEW intent.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.base() + "/portal", browser.getDataString());
        // On the live tab, BACK shows the exit popup with the toast; Cancel closes the popup.
        home.onBackPressed();
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShowing());
        // off the live tab BACK only goes back to it
        home.getTitleGridView().setSelectedPosition(3);
        Stub.await(() -> pager().getCurrentItem() == 3);
        home.onBackPressed();
        assertFalse(shadowOf(home.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(home.isFinishing());
    }

    // rules

    @Test
    public void category17AndWorldCupSwitches() throws Exception {
        MyApplication.category17Enabled = true;
        MyApplication.worldCupEnabled = true;
        open();
        // With both switches on, "World cup" and "Sports" are placed right after Recommend, ahead
        // of Movies and Series.
        assertEquals(Arrays.asList("Playback", "Live", "Recommend", "World cup", "Sports", "Movies", "Series"), titles());
    }

    @Test
    public void recommendFallsBackToTheSecondHostAndTheCachedDomainListIsUsedFirst() throws Exception {
        // Points the content host and the vod config list at /down/, which the stub server does
        // not serve, so the first fetch of Recommend fails.
        AppConfig.home_content = server.base() + "/down/";
        AppConfig.vod_config_urls = new ArrayList<>(Arrays.asList(server.base() + "/down/vod_config"));
        // Saves a domain list encrypted under a 16-character key cut from the hash of
        // AppConfig.domainKey; after opening, its cached.example address must be in hostIps, so
        // the cached list is read before any fetch.
        PrefsUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "domain",
                StubServer.encrypt(app.auth.net.HashUtils.hash(AppConfig.domainKey).substring(8, 24), "[{\"name\":\"cached.example\",\"data\":[{\"ip\":\"127.0.0.9\"}]}]"));
        open();
        assertEquals("127.0.0.9", AppConfig.hostIps.get("cached.example"));
        Stub.await(() -> server.record.contains("GET /home_content/main_8888_zh_CN.json"));
        // After the failure the home switches AppConfig.home_content to the second host,
        // /home_content/, and the page still ends up with its 5 rows.
        assertEquals(server.base() + "/home_content/", AppConfig.home_content);
        assertTrue(server.record.contains("GET /down/main_8888_zh_CN.json"));
        pager().setCurrentItem(2);
        assertEquals(5, rows(page("8888")).size());
    }

    @Test
    public void liveTabOfANewProcessAsksForTheChannelsDespiteTheCachedClassifies() throws Exception {
        open();
        page("2222");
        // Tearing the first home down and emptying liveProgramList leaves the classify list
        // cached, as in a new process.
        controller.pause().stop().destroy();
        MyApplication.getInstance().liveProgramList = new ArrayList<>();
        open();
        page("2222");
        // Two /livelist/ requests in all, so the second home asked for the channels again instead
        // of trusting the cached classifies.
        assertEquals(2, server.record.stream().filter(r -> r.startsWith("GET /livelist/")).count());
        assertFalse(MyApplication.getInstance().liveProgramList.isEmpty());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rTW")
    public void secondPageFileCarriesTheLanguageTag() throws Exception {
        open();
        clickTitle("Movies");
        Stub.await(() -> server.record.contains("GET /second_page/1_21_zh_TW.txt"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "ta-rIN")
    public void tamilInIndiaKeepsItsTagInTheRequests() throws Exception {
        open();
        clickTitle("Movies");
        Stub.await(() -> server.record.contains("GET /second_page/1_21_ta_IN.txt"));
        // The ta-rIN locale keeps its region in the file name as ta_IN for both the second-page
        // and the live-list requests.
        assertTrue(server.record.contains("GET /livelist/1_ta_IN.txt"));
    }

    @Test
    public void emptyCatchUpGroupsAndATopRowWithoutWidgetsStillShowThePages() throws Exception {
        // An empty catch-up list and a cached tab page whose first row (itemType 115) has no
        // widgets; the pages still have to show, and page 21 shows only its Hot row with one card.
        app.util.PrefsStore.putString("home_pb_cache", "[]");
        app.util.PrefsStore.putString("21_zh_CN", "{\"code\":0,\"data\":[{\"itemType\":115},{\"itemType\":116,\"showTitle\":true,\"title\":\"Hot\",\"widgets\":[{\"sid\":\"1001\"}]}]}");
        open();
        pager().setCurrentItem(3);
        assertEquals(Arrays.asList("Hot:1"), rows(page("21")));
        pager().setCurrentItem(0);
        // The playback page cannot be found with page(), which needs more than one row, so this
        // waits only for a visible grid on the fragment with code "1111".
        Stub.await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> "1111".equals(HomeContentFragment.getTabCode((HomeContentFragment) f))
                && ((HomeContentFragment) f).mGridView.getVisibility() == View.VISIBLE));
    }

    @Test
    public void secondPageFallsBackToAwsAndGivesUpWithoutSpinner() throws Exception {
        // The main second-page host is down, so class 21 is fetched from the second host and its
        // text still lands in Second_Info.
        AppConfig.second_page = server.base() + "/down/";
        open();
        clickTitle("Movies");
        Stub.await(() -> Main_model.Second_Info.get(21) != null);
        assertTrue(server.record.contains("GET /down/1_21_en.txt"));
        assertTrue(server.record.contains("GET /aws/second_page/1_21_en.txt"));
        // Moving the second host onto /down/ too leaves class 22 with no host that answers; the
        // home has to try the second host, hide the spinner and start nothing.
        AppConfig.second_page_aws = server.base() + "/down/aws/";
        clickTitle("Series");                                // class 22, both hosts down
        Stub.await(() -> server.record.contains("GET /down/aws/1_22_en.txt"));
        Stub.await(() -> spinner().getVisibility() == View.GONE);
        // Drops the start left by the Movies title, so the next read shows that the failed Series
        // title started nothing.
        shadowOf(home).getNextStartedActivity();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
