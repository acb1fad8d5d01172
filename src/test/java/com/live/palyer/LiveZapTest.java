package com.live.palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.dns.util.PrefsUtils;

import com.calvemex.android.iptv.arb.film.MyApplication;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class LiveZapTest {
    private StubServer server;
    private MyPlayerActivity act;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MyPlayerActivity open(int classify, int position) throws Exception {
        ActivityController<MyPlayerActivity> c = Robolectric.buildActivity(MyPlayerActivity.class, LiveTestSupport.playerIntent(classify, position)).setup();
        act = c.get();
        Stub.await(() -> act.rightAdapter != null);
        return act;
    }

    static void key(MyPlayerActivity act, int code) {
        act.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** L2: down/up zap within the category and wrap; digits tune by channel number; history is kept. */
    @Test
    public void upDownAndNumberZapping() throws Exception {
        open(1, 0);
        key(act, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("102", act.currentChannel.getId());
        Stub.await(() -> server.record.contains("GET /live/stream/102.m3u8"));
        key(act, KeyEvent.KEYCODE_DPAD_UP);
        key(act, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("103", act.currentChannel.getId());
        key(act, KeyEvent.KEYCODE_2);
        key(act, KeyEvent.KEYCODE_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("202", act.currentChannel.getId());
        key(act, KeyEvent.KEYCODE_9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("没有此频道", act.noChannelView.getText().toString());
        assertEquals("Sport Two", MyApplication.historyList.get(MyApplication.historyList.size() - 1).getDname());
        assertTrue(((String) PrefsUtils.get(act, "history_data", "")).contains("Sport Two"));
    }

    /** L2: the saved channel position (NewHomeV12Activity's channelIndex) opens that channel; BACK saves it again. */
    @Test
    public void openAtSavedPositionAndSaveOnExit() throws Exception {
        open(2, 1);
        assertEquals("202", act.currentChannel.getId());
        act.onBackPressed();
        assertEquals("2", PrefsUtils.get(act, "channel_classifyid", ""));
        assertEquals("1", PrefsUtils.get(act, "channel_index", ""));
        assertTrue(act.isFinishing());
    }

    /** L2: OK opens the list; long-press adds a favourite, which the favourites category lists. */
    @Test
    public void channelListAndFavourites() throws Exception {
        open(1, 0);
        key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, act.listLayout.getVisibility());
        assertEquals(3, act.leftAdapter.getCount());
        act.rightLongClickListener.onItemLongClick(act.rightListView, null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("103", act.dbHelper.getFavorites().get(0).getId());
        act.leftSelectedListener.onItemSelected(act.leftListView, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, act.rightPrograms.size());
        assertEquals("103", act.rightPrograms.get(0).getId());
        act.rightClickListener.onItemClick(act.rightListView, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("103", act.currentChannel.getId());
        act.rightLongClickListener.onItemLongClick(act.rightListView, null, 0, 0);
        assertEquals(0, act.dbHelper.getFavorites().size());
    }
}
