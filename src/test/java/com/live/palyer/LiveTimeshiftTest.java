package com.live.palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.LiveRoutes;
import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class LiveTimeshiftTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
        MyPlayerActivity.isTimeshifting = false;
    }

    /** L4: RIGHT starts time-shift on the channel's window; LEFT on the bar steps a minute back and seeks there. */
    @Test
    public void timeshiftWindowAndSeek() throws Exception {
        MyPlayerActivity act = Robolectric.buildActivity(MyPlayerActivity.class, LiveTestSupport.playerIntent(1, 0)).setup().get();
        Stub.await(() -> act.rightAdapter != null);
        LiveZapTest.key(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(MyPlayerActivity.isTimeshifting);
        assertEquals(View.VISIBLE, act.iv_timeshift.getVisibility());
        assertEquals(server.base() + "/live/timeshift/101.m3u8", act.playUrl);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.VISIBLE, act.osdController.getVisibility());
        long window = LiveRoutes.SEGMENT_SECONDS * LiveRoutes.WINDOW_SEGMENTS * 1000L;
        Stub.await(() -> act.osdController.endTime == window);
        assertEquals(window, act.osdController.shiftMillis);
        act.playerEventListener.onPlayerStateChanged(true, 3);
        act.osdController.onKey(act.osdController.progressSeekBar, KeyEvent.KEYCODE_DPAD_LEFT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(window - 60000, act.osdController.shiftMillis);
        Stub.await(() -> act.player.getCurrentPosition() == window - 60000);
    }
}
