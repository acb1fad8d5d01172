/*
 * Robolectric tests of time-shift playback against the stub server. One test drives the player's
 * RIGHT key and the control bar's LEFT key over the served time-shift playlist. The other calls
 * PlaylistFetcher.parsePlaylistSegments directly on a served playlist file. The window length is
 * computed from the stub server's segment constants, so the seek assertions follow any change to
 * them.
 */
package com.live.palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.player.listener.PlaylistFetcher;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.google.android.exoplayer2.Player;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.LiveRoutes;
import stubserver.Media;
import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class LiveTimeshiftTest {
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
     * L4: RIGHT starts time-shift on the channel's window and gives the control bar the player; the window plays, and
     * LEFT on the bar steps a minute back and the player seeks there; at the window's start LEFT leaves the shift there.
     */
    @Test
    public void timeshiftWindowAndSeek() throws Exception {
        MyPlayerActivity act = LiveTestSupport.player(LiveTestSupport.home(), 1, 0);
        List<Integer> states = LiveTestSupport.states(act);
        act.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertSame(act.player, act.osdController.player);
        assertTrue(MyPlayerActivity.isTimeshifting);
        assertEquals(View.VISIBLE, act.iv_timeshift.getVisibility());
        assertEquals(server.base() + "/live/timeshift/101.m3u8", act.playUrl);
        // Advances the main looper's clock by 2.1 s before the control bar's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.VISIBLE, act.osdController.getVisibility());
        // Window in milliseconds: segment seconds times segment count times 1000, e.g. 6 segments
        // of 10 s give 60000.
        long window = Media.SEGMENT * LiveRoutes.WINDOW_SEGMENTS * 1000L;
        // The bar's end time equals the full window only once the whole playlist has been read,
        // and the shift then starts at that end.
        Stub.await(() -> act.osdController.endTime == window && states.contains(Player.STATE_READY));
        assertEquals(window, act.osdController.shiftMillis);
        // Each LEFT on the progress bar lowers shiftMillis by 60000.
        act.osdController.onKey(act.osdController.progressSeekBar, KeyEvent.KEYCODE_DPAD_LEFT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(window - 60000, act.osdController.shiftMillis);
        // Lets the seek posted to the main looper run before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(window - 60000, act.player.getCurrentPosition());
        // With a 180000 window the shifts go 120000, 60000, 0, so the loop presses three times;
        // the last press would go below zero and must stay at 0.
        for (long shift = window - 60000; shift >= 0; shift -= 60000) {
            act.osdController.onKey(act.osdController.progressSeekBar, KeyEvent.KEYCODE_DPAD_LEFT,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        }
        assertEquals(0, act.osdController.shiftMillis);
    }

    /** A time-shift playlist's segments are named by their file, whether given in a folder, alone or by address. */
    @Test
    public void playlistSegmentNames() {
        assertEquals(List.of("7", "8", "9"), PlaylistFetcher.parsePlaylistSegments(server.base() + "/files/live/timeshift.m3u8"));
        // Parsing the playlist also sets the application's time-shift end time, read here straight
        // after the call.
        assertEquals(6000, MyApplication.timeShiftEndTime);
    }
}
