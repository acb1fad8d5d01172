package com.live.palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.dns.util.PrefsUtils;

import com.google.android.exoplayer2.Player;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Stub;
import tv.bus.model.TVBusEvent;

@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {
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

    private void open(int classify, int position) throws Exception {
        act = Robolectric.buildActivity(MyPlayerActivity.class, LiveTestSupport.playerIntent(classify, position)).setup().get();
        Stub.await(() -> act.rightAdapter != null && act.playUrl != null);
    }

    /** TVBus stop codes: -100 moves to the channel's next source, -104 shows the retry state; onInfo shows the speed. */
    @Test
    public void tvbusEvents() throws Exception {
        open(1, 0);
        EventBus.getDefault().post(new TVBusEvent("onInfo", "{\"download_rate\":128000}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("128KB/s", act.bufferPromptView.getText().toString());
        EventBus.getDefault().post(new TVBusEvent("onStop", "{\"errno\":-100}"));
        Stub.await(() -> (server.base() + "/live/stream/101_sd.m3u8").equals(act.playUrl));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new TVBusEvent("onStop", "{\"errno\":-104}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-104 Retry...", act.bufferPromptView.getText().toString());
        assertEquals(View.VISIBLE, act.errorIcon.getVisibility());
    }

    /** The catch-up player's broadcast stops live TV and starts it again. */
    @Test
    public void catchUpBroadcastPausesLive() throws Exception {
        open(1, 1);
        act.sendBroadcast(new Intent("com.yby.live.MY_PLAYER_BROADCAST").putExtra("message", "stop"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Player.STATE_IDLE, act.player.getPlaybackState());
        act.sendBroadcast(new Intent("com.yby.live.MY_PLAYER_BROADCAST").putExtra("message", "start"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.player.getPlaybackState() != Player.STATE_IDLE);
    }

    /** Voice control: A1 tunes by channel number, A5 adds the channel to favourites. */
    @Test
    public void voiceControl() throws Exception {
        open(1, 0);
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
        open(1, 0);
        act.dbHelper.insert(act.currentChannel);
        open(1, 0);
        open(1, 0);
        assertEquals(1, act.programsByClassify.get(0).size());
        assertEquals(5, com.calvemex.android.iptv.arb.film.MyApplication.getInstance().liveProgramList.size());
    }

    /** Buffering for 15 s retries the stream; READY clears the count and the loading view. */
    @Test
    public void stallRetry() throws Exception {
        open(1, 1);
        act.playerEventListener.onPlayerStateChanged(true, Player.STATE_BUFFERING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(1, act.retryCount);
        act.playerEventListener.onPlayerStateChanged(true, Player.STATE_READY);
        assertEquals(0, act.retryCount);
        assertEquals(View.GONE, act.loadAnimLayout.getVisibility());
    }

    /** The first run shows the tips once; any key hides them. */
    @Test
    public void firstRunTips() throws Exception {
        PrefsUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "firstRun", false);
        open(1, 0);
        Stub.await(() -> act.tipLayout != null);
        assertEquals(View.VISIBLE, act.tipLayout.getVisibility());
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(View.GONE, act.tipLayout.getVisibility());
        assertEquals(true, PrefsUtils.get(act, "firstRun", false));
    }
}
