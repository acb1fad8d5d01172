/*
 * Exercises the VOD detail and player page in Robolectric against a local server, covering info
 * loading, episode paging, playback and history, P2P torrent streaming with CDN fallback,
 * favourites, the one-key cruise page and error paths. Each test builds the page through open()
 * with a VodProgram in "intent_param1", then polls with await(), which runs the main looper until
 * background work has posted its results. setUp points the speed-test URL at the server and resets
 * the static MyApplication.isDlUrl, because static state carries over from one test to the next.
 * asked() checks server.record by path prefix.
 */
package com.calvemex.android.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.yby.v13.venus.tv.R;

import com.calvemex.android.activity.OneKeyCruiseActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.OneKey;
import com.ev.player.model.Model_history;
import com.ev.player.model.VodProgram;
import com.kk.taurus.playerbase.entity.ContentInfo;

import app.data.db.local.store.DbManager;
import app.dns.AppConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Stub;

/** The VOD jobs, each from the intent the program sends to open the detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp")
public class BaseVideoViewActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
        // The cruise test later checks that this URL was requested, so it has to point at the
        // server for this test.
        AppConfig.speedTestUrl = server.base() + "/vod/speedtest.bin?size=200000";
        // Reset so the torrent tests can show that the page itself sets the flag to true.
        MyApplication.isDlUrl = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper, moving the clock on, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock time, not looper time: each pass moves the looper clock 20
        // ms and sleeps 5 ms so other threads can post, so a condition met after 300 ms of looper
        // time takes about 15 passes.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Moving the clock as well as draining the queue lets delayed posts such as debounces
            // and timeouts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    private boolean asked(String path) {
        // A prefix match lets "/vod/torrent/1001_" match the torrent of any episode and ignores
        // query strings.
        return server.record.stream().anyMatch(r -> r.startsWith("GET " + path));
    }

    static ActivityController<BaseVideoViewActivity> open(String sid, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseVideoViewActivity.class);
        // The four arguments after the sid and name are passed exactly as the page expects them in
        // the intent the program sends; isAuto travels as the string "0", not as a boolean.
        intent.putExtra("intent_param1", new VodProgram(sid, name, "", "1", "0"));
        intent.putExtra("isAuto", "0");
        return Robolectric.buildActivity(BaseVideoViewActivity.class, intent).setup();
    }

    @Test
    public void detailPageFillsFromTheServer() throws Exception {
        // The name is passed as "Show&Part" and the page is expected to show "Show(Part)".
        BaseVideoViewActivity a = open("1001", "Show&Part").get();
        await(() -> a.dataProvider != null);
        // A record starting with "control G " shows that the info request went through the control
        // endpoint.
        assertTrue(server.record.stream().anyMatch(r -> r.startsWith("control G ")));
        assertEquals("Show(Part)", a.video_name.getText().toString());
        assertEquals("Director: Omar Haddad", a.video_type.getText().toString());
        assertEquals("2024-01-15", a.tv_shijian.getText().toString());
        assertEquals(View.GONE, a.loadingAnimView.getVisibility());
        assertEquals(2, a.menuEpisodes.size());
        assertEquals(2, a.recommendItems.size());
        assertEquals(View.VISIBLE, a.fast_source.getVisibility());
        await(() -> a.bigImage.getDrawable() != null);
        // RIGHT on the page list: the focus moves to page 2, whose episodes show when the key is released
        await(() -> a.episodesMenuList.findViewHolderForAdapterPosition(1) != null);
        // Page 2 of the episode list gets the focus first, and only the release of RIGHT
        // (ACTION_UP) loads its two episodes, the first titled "E11".
        a.episodesMenuList.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        await(() -> a.episodesAdapter.getDatas().size() == 2);
        assertEquals("E11", ((ContentInfo.CliList) a.episodesAdapter.getDatas().get(0)).getTitle());
        // a recommendation opens its detail page
        await(() -> a.recommendList.findViewHolderForAdapterPosition(0) != null);
        a.recommendList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent carries the recommended programme in the same extra open() uses, so
        // the next detail page opens for sid 1002.
        VodProgram next = (VodProgram) shadowOf(a).getNextStartedActivity().getSerializableExtra("intent_param1");
        assertEquals("1002", next.getSid());
    }

    @Test
    public void unknownProgrammeShowsTheServerError() throws Exception {
        BaseVideoViewActivity a = open("9999", "Nothing").get();
        // sid 9999 is unknown to the server, whose error text is expected to reach the toast
        // unchanged while the loading view is hidden.
        await(() -> "Err: 501".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.loadingAnimView.getVisibility());
    }

    @Test
    public void episodePlaysAndHistoryIsWrittenThenResumed() throws Exception {
        ActivityController<BaseVideoViewActivity> c = open("1001", "Show&Part");
        BaseVideoViewActivity a = c.get();
        await(() -> asked("/vod/media/1001_1.wav"));
        // Waits for the media request and then for video state 3 before acting, so the key presses
        // below reach a page that is already playing.
        await(() -> a.videoView.getState() == 3);
        a.findViewById(R.id.action_full_id).performClick();
        assertTrue(a.isFullScreen);
        // The down and up events of DOWN together move to the next episode, which requests the
        // "_2" media file.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        await(() -> asked("/vod/media/1001_2.wav"));
        // In full screen, BACK only leaves full screen; the activity must not start finishing.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(!a.isFullScreen && !a.isFinishing());
        String playing = a.mDataSource.getPlayingPos();
        assertTrue(!playing.equals("E1"));
        // The history row is written during teardown and off the main thread, so the lookup is
        // polled rather than read once.
        c.pause().stop().destroy();
        await(() -> DbManager.getHistories(a).findHistory("1001") != null);
        Model_history h = DbManager.getHistories(a).findHistory("1001");
        assertEquals(playing, h.getPlayIndex());
        assertEquals("http", h.getIspsd());

        // Reopening restores the playing position from history at once, without waiting for the
        // server's info.
        BaseVideoViewActivity again = open("1001", "Show&Part").get();
        assertEquals(playing, again.mDataSource.getPlayingPos());
        assertNotNull(again.history);

        // With "E11" saved, the third page is expected to open on page index 1, the page that the
        // first test showed holds "E11".
        h.setPlayIndex("E11");
        DbManager.getHistories(a).saveHistory(h);
        BaseVideoViewActivity third = open("1001", "Show&Part").get();
        await(() -> third.dataProvider != null);
        assertEquals(1, third.currentPage);
    }

    @Test
    public void torrentStreamsThroughTheLocalP2pServer() throws Exception {
        BaseVideoViewActivity a = open("1002", "Harbour Lights").get();
        // A stream id appears only when the torrent path is chosen, and the playing URL then
        // points at the local P2P server's port.
        await(() -> a.mDataSource.getStreamId() != null);
        assertTrue(MyApplication.isDlUrl);
        assertEquals("DL", a.mDataSource.getPlayType());
        assertTrue(a.mDataSource.getData(), a.mDataSource.getData().startsWith("http://127.0.0.1:" + cn.dolit.utils.common.DLString.serverPort + "/bt/stream"));
        await(() -> asked("/vod/media/1002_1.wav"));
        assertTrue(asked("/vod/torrent/1002_1.torrent"));
    }

    @Test
    public void missingTorrentFallsBackToTheCdn() throws Exception {
        BaseVideoViewActivity a = open("1003", "Night Train").get();
        await(() -> asked("/vod/cdn/1003_1.wav"));
        // Four fetches of the torrent come before the page gives up and plays from "/vod/cdn/",
        // and the tag row stays hidden.
        assertEquals(4, server.record.stream().filter(r -> r.equals("GET /vod/torrent/1003_1.torrent")).count());
        assertEquals(View.GONE, a.ll_tag.getVisibility());
    }

    @Test
    public void favouriteToggleIsWrittenAndReadBack() throws Exception {
        BaseVideoViewActivity a = open("1001", "Show&Part").get();
        // logoUrl is set once the info has loaded; the saved favourite takes its logo from it, as
        // served under server.base().
        await(() -> a.logoUrl != null);
        a.onFavoriteKey();
        VodProgram saved = DbManager.getInstance(a).findAll(VodProgram.class).get(0);
        assertEquals("1001", saved.getSid());
        assertEquals(server.base() + "/vod/img/1001.bmp", saved.getLogo());
        assertEquals("0", saved.getFrom());
        // Clicking the favourites button toggles the favourite off, removing both the favourite
        // entry and the stored VodProgram row.
        a.findViewById(R.id.action_favorites_id).performClick();
        assertNull(DbManager.getFavorites(a).findFavorite("1001"));
        assertTrue(DbManager.getInstance(a).findAll(VodProgram.class).isEmpty());
    }

    @Test
    public void keySixOpensOneKeyCruiseOnTheP2pStream() throws Exception {
        BaseVideoViewActivity a = open("1002", "Harbour Lights").get();
        await(() -> a.mDataSource.getStreamId() != null && asked("/vod/media/1002_1.wav"));
        // The release of key 6 on a P2P stream opens the cruise page with a OneKey that carries
        // the same stream id.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_6));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OneKeyCruiseActivity.class.getName(), next.getComponent().getClassName());
        OneKey key = (OneKey) next.getSerializableExtra("OneKey");
        assertEquals(a.mDataSource.getStreamId(), key.getStreamId());

        OneKeyCruiseActivity cruise = Robolectric.buildActivity(OneKeyCruiseActivity.class, next).setup().get();
        await(() -> OneKeyCruiseActivity.getConnectionsText(cruise).getText().toString().contains("/vod/media/1002_1.wav"));
        await(() -> ((android.widget.TextView) cruise.findViewById(R.id.cruise_ping)).getText().toString().startsWith("Ping 127.0.0.1: "));
        await(() -> cruise.getString(R.string.speed_test_completed).equals(OneKeyCruiseActivity.getStatusText(cruise).getText().toString()));
        assertTrue(cruise.averageSpeed > 0);
        assertTrue(asked("/vod/speedtest.bin"));
    }

    @Test
    public void routineSourceSwitchPlaysTheTorrent() throws Exception {
        BaseVideoViewActivity a = open("1001", "Show&Part").get();
        await(() -> asked("/vod/media/1001_1.wav"));
        // Switching to the routine source plays the torrent, which sets isDlUrl and keeps the
        // episode list visible.
        a.findViewById(R.id.routine_source_id).performClick();
        await(() -> asked("/vod/torrent/1001_"));
        assertTrue(MyApplication.isDlUrl);
        assertEquals(View.VISIBLE, a.episodesList.getVisibility());
    }

    @Test
    public void synopsisPanelOpensAndAnyKeyClosesIt() throws Exception {
        BaseVideoViewActivity a = open("1001", "Show&Part").get();
        await(() -> a.dataProvider != null);
        a.btn_jianjie_more.performClick();
        assertEquals(View.VISIBLE, a.ll_show.getVisibility());
        assertEquals("The Lighthouse", a.tv_show_name.getText().toString());
        // onKeyUp is called directly, so the test shows that the page's own handler closes the
        // synopsis panel on LEFT, not a dispatch path.
        a.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(View.GONE, a.ll_show.getVisibility());
    }

    @Test
    public void serviceQrPopupShowsTheConfiguredImage() throws Exception {
        BaseVideoViewActivity a = open("1001", "Show&Part").get();
        a.findViewById(R.id.introduction_id).performClick();
        // The popup is opened by the click itself, so it is already showing; the QR image is then
        // requested in the background.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        await(() -> asked("/qrcode_generate"));
    }

    @Test
    public void failedInfoRequestHidesLoadingAndTellsWhy() throws Exception {
        // The control endpoint points at a local port that the test expects to fail, so the info
        // request ends in an error.
        AppConfig.cf_control = "http://127.0.0.1:9/cf_control";
        BaseVideoViewActivity a = open("1001", "Show&Part").get();
        await(() -> a.loadingAnimView.getVisibility() == View.GONE);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(a.dataProvider);
        // The player was never prepared, so its duration stays 0.
        assertEquals(0, a.videoView.getPlayer().getDuration());           // never prepared: no duration
    }
}
