package com.live.palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.calvemex.android.newhome.NewHomeV12Activity;
import com.google.android.exoplayer2.Player;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
    }

    @After
    public void tearDown() {
        LiveTestSupport.close(server);
    }

    /**
     * L1: home's Live title opens the player on the first channel (none saved yet), a tvbus one: TVBus fetches it,
     * shows the rate it measured, and its local stream plays. OK opens the channel list (the picture takes no keys),
     * and an http channel from it plays too.
     */
    @Test
    public void liveTitlePlaysTvbusAndHttpChannels() throws Exception {
        NewHomeV12Activity home = LiveTestSupport.home();
        MyPlayerActivity act = LiveTestSupport.player(home, () -> LiveTestSupport.title(home, "Live"));
        List<Integer> states = LiveTestSupport.states(act);
        assertEquals("101", act.currentChannel.getId());
        Stub.await(() -> states.contains(Player.STATE_READY));
        assertEquals(View.VISIBLE, act.rightLoadingLayout.getVisibility());
        assertEquals("News One", act.rightNameView.getText().toString());
        assertTrue(server.record.contains("GET /tvbus/101.wav"));
        assertEquals(server.base() + "/tvbus/101.wav", act.playUrl);
        assertTrue(act.bufferPromptView.getText().toString().matches("[1-9][0-9]*KB/s"));

        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, act.listLayout.getVisibility());
        states.clear();
        act.rightListView.performItemClick(null, 2, 2);
        assertEquals("103", act.currentChannel.getId());
        Stub.await(() -> states.contains(Player.STATE_READY));
        assertEquals(server.base() + "/live/stream/103.m3u8", act.playUrl);
    }
}
