package com.live.palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.dns.util.PrefsUtils;

import com.calvemex.android.newhome.NewHomeV12Activity;
import com.google.android.exoplayer2.Player;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Stub;
import tv.bus.model.TVBusEvent;

@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {
    private StubServer server;
    private NewHomeV12Activity home;
    private MyPlayerActivity act;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
        home = LiveTestSupport.home();
    }

    @After
    public void tearDown() {
        LiveTestSupport.close(server);
    }

    /** A tvbus channel whose source TVBus cannot fetch stops with -100, and the player moves to the channel's next source, which plays; -104 shows the retry state. */
    @Test
    public void tvbusSourceMissingMovesToTheNextSource() throws Exception {
        act = LiveTestSupport.player(home, 2, 0);
        List<Integer> states = LiveTestSupport.states(act);
        Stub.await(() -> (server.base() + "/live/stream/201_sd.m3u8").equals(act.playUrl) && states.contains(Player.STATE_READY));
        assertTrue(server.record.contains("GET /tvbus/201.wav"));
        EventBus.getDefault().post(new TVBusEvent("onStop", "{\"errno\":-104}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-104 Retry...", act.bufferPromptView.getText().toString());
        assertEquals(View.VISIBLE, act.errorIcon.getVisibility());
    }

    /** Voice control: A1 tunes by channel number, A5 adds the channel to favourites. */
    @Test
    public void voiceControl() throws Exception {
        act = LiveTestSupport.player(home, 1, 0);
        act.sendBroadcast(new Intent("etv.ai.msg").putExtra("type", "A1").putExtra("channelid", "22"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("202", act.currentChannel.getId());
        act.sendBroadcast(new Intent("etv.ai.msg").putExtra("type", "A5").putExtra("channelid", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("202", act.dbHelper.getFavorites().get(0).getId());
    }

    /** Reopening the player lists each favourite once and leaves the shared channel list as loaded. */
    @Test
    public void favouritesOnceAfterReopening() throws Exception {
        act = LiveTestSupport.player(home, 1, 0);
        act.dbHelper.insert(act.currentChannel);
        act.finish();
        act = LiveTestSupport.player(home, 1, 0);
        act.finish();
        act = LiveTestSupport.player(home, 1, 0);
        assertEquals(1, act.programsByClassify.get(0).size());
        assertEquals(5, com.calvemex.android.iptv.arb.film.MyApplication.getInstance().liveProgramList.size());
    }

    /** Buffering for 15 s retries the stream (here one that has played to its end), which plays again. */
    @Test
    public void stallRetry() throws Exception {
        act = LiveTestSupport.player(home, 1, 0);
        List<Integer> states = LiveTestSupport.states(act);
        Stub.await(() -> states.contains(Player.STATE_ENDED));
        act.playerEventListener.onPlayerStateChanged(true, Player.STATE_BUFFERING);
        states.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Stub.await(() -> states.contains(Player.STATE_READY));
    }

    /** The first run shows the tips once; any key hides them. */
    @Test
    public void firstRunTips() throws Exception {
        PrefsUtils.put(home, "firstRun", false);
        act = LiveTestSupport.player(home, 1, 0);
        Stub.await(() -> act.tipLayout != null);
        assertEquals(View.VISIBLE, act.tipLayout.getVisibility());
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(View.GONE, act.tipLayout.getVisibility());
        assertEquals(true, PrefsUtils.get(act, "firstRun", false));
    }
}
