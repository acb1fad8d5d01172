/*
 * Runs the star-style home activity under Robolectric against a stub HTTP server. Each test opens
 * it with an optional "list_guide" JSON extra that lists the server tabs, after static settings
 * are reset so the server's version "3" counts as newer. The tests cover the clock, the update
 * broadcast, tab pages and their cache, class tabs that open a second-level page, the live
 * fragment's channel clicks, the install receiver and the torrent cache clearing. Most checks wait
 * on work done in the background, either through Stub.await or by idling the main looper.
 */
package com.calvemex.android.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dns.AppConfig;
import app.home.content.ProgramFragment;
import app.startup.core.AppConstants;
import app.util.PrefsStore;

import cn.dolit.p2ptrans.P2PTrans;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.Main_model;
import com.ev.player.model.VodProgram;
import com.live.palyer.MyPlayerActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yby.v13.venus.tv.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class NewHomeStarActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
        // Version "2" is older than the server's "3", so opening the home sends an update
        // broadcast unless a test raises this value.
        AppConfig.DeviceInfo.appVersion = "2";
        AppConfig.DeviceInfo.versionCode = "0";
        // Cleared so the live-channel test can see its own click written into this preference.
        PrefsStore.putString("older_home_live", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null listGuide still puts the "list_guide" key in the intent, with a null value, so the
     * home has no server tabs.
     */
    private static NewHomeStarActivity open(String listGuide) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHomeStarActivity.class).putExtra("list_guide", listGuide);
        return Robolectric.buildActivity(NewHomeStarActivity.class, intent).setup().get();
    }

    /**
     * Keeps only the broadcasts with the update action from all those the shadow application
     * recorded, in the order they were sent.
     */
    private static List<Intent> updateBroadcasts() {
        List<Intent> sent = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (AppConstants.ActionNames.UPDATE_ACTION.equals(i.getAction())) sent.add(i);
        }
        return sent;
    }

    /** H7 clock: the date (dd/MM and weekday) and the time (HH:mm) are shown. */
    @Test
    public void clockShown() {
        NewHomeStarActivity a = open(null);
        // The time has to be exactly two digits, a colon and two digits, such as 09:05.
        assertTrue(((TextView) a.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        // Day and month as two digits each with a slash, then two spaces and a weekday word
        // without spaces, such as 07/03  Friday.
        assertTrue(((TextView) a.findViewById(R.id.tv_date)).getText().toString().matches("\\d\\d/\\d\\d  \\S+"));
    }

    /** H7 upgrade: a newer version on the server is broadcast with its address and version. */
    @Test
    public void upgradeNoticeBroadcast() throws Exception {
        NewHomeStarActivity a = open(null);
        // Waits for at least one update broadcast and then reads the list again, because the value
        // inside the lambda cannot be passed out.
        Stub.await(() -> !updateBroadcasts().isEmpty());
        Intent notice = updateBroadcasts().get(0);
        assertEquals("3", notice.getStringExtra("version"));
        // The apk address is built from the stub server's own base address, so it works on
        // whatever port the server picked.
        assertEquals(server.base() + "/files/apk/venus.apk", notice.getStringExtra("url"));
        assertEquals(a.getString(R.string.newupdate), notice.getStringExtra("msg"));
    }

    /** The server offers nothing newer (isupdate false): no notice. */
    @Test
    public void noNoticeWhenUpToDate() throws Exception {
        AppConfig.DeviceInfo.appVersion = "3";
        open(null);
        // Waits until the upgrade request with version=3 has reached the server, then idles the
        // looper for 300 ms so that a broadcast posted after the reply would already have been
        // sent.
        Stub.await(() -> server.record.stream().anyMatch(r -> r.startsWith("upgrade ") && r.endsWith("version=3")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(updateBroadcasts().isEmpty());
    }

    /** H7 tabs: moving to a server tab loads its page; a card opens the detail page; coming back uses the cached page. */
    @Test
    public void tabSwitchLoadsContent() throws Exception {
        // One server tab, id 21, with isclass 0, so the tab loads its page in place rather than
        // opening a second-level page.
        NewHomeStarActivity a = open("{\"code\":0,\"data\":[{\"id\":21,\"name\":\"Films\",\"isclass\":0}]}");
        LinearLayout content = a.findViewById(R.id.content);
        // The test relies on position 3 being that server tab; selecting it is enough to make the
        // page load.
        NewHomeStarActivity.getTabList(a).setSelectedPosition(3);
        // The tab's page is shown as 21 child views inside the content layout.
        Stub.await(() -> content.getChildCount() == 21);
        assertEquals("Ocean 21", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("Hot", ((TextView) content.getChildAt(2)).getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.live_content).getVisibility());
        content.getChildAt(0).performClick();
        assertEquals("1001", ((VodProgram) shadowOf(a).getNextStartedActivity().getSerializableExtra("intent_param1")).getSid());
        NewHomeStarActivity.getTabList(a).setSelectedPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_content).getVisibility());
        // The views are removed by hand, so the 21 children can only come back by rebuilding the
        // page; a single main_21 request in the record shows the rebuild used the cached page.
        content.removeAllViews();
        NewHomeStarActivity.getTabList(a).setSelectedPosition(3);
        Stub.await(() -> content.getChildCount() == 21);
        assertEquals(1, server.record.stream().filter(r -> r.contains("main_21")).count());
    }

    /** H7 tabs: a class tab opens its second-level page (second_page file, decrypted and cached); an unknown class shows Code:004. */
    @Test
    public void classTabOpensSecondPage() throws Exception {
        // Second_Info is static, so it is emptied first to make the check below depend on this
        // test's request alone.
        Main_model.Second_Info.clear();
        // Two class tabs: id 12, which the server knows, and id 99, which it does not.
        NewHomeStarActivity a = open("{\"code\":0,\"data\":[{\"id\":12,\"name\":\"Films\",\"isclass\":1},{\"id\":99,\"name\":\"Gone\",\"isclass\":1}]}");
        // The first class tab is at position 3, and the second, id 99, is at position 4.
        click(a, 3);
        Stub.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent second = shadowOf(a).getNextStartedActivity();
        assertEquals(NewSecondStarActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(12, second.getIntExtra("classId", 0));
        assertEquals("Films", second.getStringExtra("levName"));
        // The fetched second-page text is stored under the class id, so key 12 holds it after the
        // click.
        assertTrue(Main_model.Second_Info.get(12).contains("Item 40"));
        click(a, 4);
        Stub.await(() -> ShadowToast.showedToast("Code:004"));
    }

    /**
     * Selects the tab and idles the looper so the list lays out a view holder for that position
     * before its item view is clicked; without the idle, findViewHolderForAdapterPosition can
     * return null.
     */
    private static void click(NewHomeStarActivity a, int position) {
        NewHomeStarActivity.getTabList(a).setSelectedPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        NewHomeStarActivity.getTabList(a).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** H7 content: the Live tab's fragment shows the first category's channels; a click opens the player there. */
    @Test
    public void fragmentLoadsCategoryProgrammes() throws Exception {
        NewHomeStarActivity a = open(null);
        // The live tab's ProgramFragment sits in the live_content container, so it can be looked
        // up by that id.
        ProgramFragment f = (ProgramFragment) a.getSupportFragmentManager().findFragmentById(R.id.live_content);
        TvRecyclerView grid = f.getView().findViewById(R.id.program_grid);
        // Waits for both the grid's 4 items and the application's channel id list, since the
        // player intent below needs both.
        Stub.await(() -> grid.getAdapter().getItemCount() == 4 && !MyApplication.getInstance().channelIds.isEmpty());
        assertEquals("News", ProgramFragment.getClassifyList(f).get(1).getClassify());
        assertEquals("102", ProgramFragment.groupOne.get(1).getId());
        // Calls the item listener directly at position 2. Position 0 holds the classify's name, so
        // position 2 is channelIndex 1 in classify 1.
        new app.home.content.ClassifyItemListener(f).onItemClick(grid, null, 2);
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(MyPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("classify", 0));
        assertEquals(1, player.getIntExtra("channelIndex", 0));
        // The click also saves the chosen channel's name in "older_home_live", which setUp had
        // emptied.
        assertTrue(PrefsStore.getString("older_home_live", "").contains("News One"));
        new app.home.content.ClassifyItemListener(f).onItemClick(grid, null, 0);    // the classify's name
        // Clicking the name row still opens the player on the same classify, 1.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("classify", 0));
    }

    /** H7 install: the install broadcast starts the system installer on the path given, as a content Uri. */
    @Test
    public void installReceiverStartsInstaller() {
        NewHomeStarActivity a = open(null);
        File apk = new File(a.getCacheDir(), "update.apk");
        // The receiver is registered by the opened home, so the broadcast is sent after open() and
        // the looper is then idled to deliver it.
        a.sendBroadcast(new Intent(NewHomeStarActivity.INSTALL_ACTION).putExtra("install_path", apk.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file's place under the cache dir turns into a FileProvider content Uri with a
        // "cache" path segment and the same file name.
        assertEquals("content://com.yby.v13.venus.tv.fileprovider/cache/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** H7 cache clear: opening the home stops the P2P streams and deletes the torrent cache. */
    @Test
    public void cacheClearStopsStreamsAndEmptiesCacheDir() throws Exception {
        // Builds a torrent file in the app's cache "torrent" folder and starts a P2P stream on it
        // before the home exists, so clearing both can be seen.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "torrent");
        dir.mkdirs();
        File torrent = new File(dir, "a.torrent");
        Files.write(torrent.toPath(), "d6:lengthi10ee".getBytes());
        // A code of 0 is required here so that the stream list is not empty before the home opens.
        assertEquals(0, P2PTrans.startStream(torrent.getPath(), "tfile", 0).getCode());
        open(null);
        // Opening the home has to both remove the folder and leave P2PTrans.streams empty; the
        // wait ends only when both hold.
        Stub.await(() -> !dir.exists() && P2PTrans.streams.isEmpty());
    }
}
