package com.live.palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** L1: the player opens on the saved channel and TVBus hands its local stream to ExoPlayer. */
    @Test
    public void opensChannelAndPlaysTvbusStream() throws Exception {
        MyPlayerActivity act = Robolectric.buildActivity(MyPlayerActivity.class, LiveTestSupport.playerIntent(1, 0)).setup().get();
        Stub.await(() -> act.currentChannel != null && act.playUrl != null);
        assertEquals("101", act.currentChannel.getId());
        assertEquals(server.base() + "/tvbus/101.ts", act.playUrl);
        Stub.await(() -> server.record.contains("GET /tvbus/101.ts"));
    }
}
