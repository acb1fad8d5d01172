/*
 * Robolectric tests of the live player's MENU handling, run against the stub server. Each test
 * starts from Stub.served() and ends with LiveTestSupport.close, which destroys the activities
 * that helper opened and stops the server. The first test drives the ad ticker and the audio-track
 * popup, then the picture-in-picture actions through handleAction codes 0, 2 and 1, and checks the
 * server's request record for the pip stream. The second holds the channel list's lock while the
 * activity sets up, so that MENU arrives before the channel lists exist.
 */
package com.live.palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.dns.util.PrefsUtils;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.live.palyer.model.Model_LiveProgram;

import java.util.Collections;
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

@RunWith(RobolectricTestRunner.class)
public class LiveMenuTest {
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
     * L5: the ad ticker shows the app's ad; MENU lists the multitrack stream's audio tracks, and choosing one is kept and
     * announced; picture-in-picture opens, plays the highlighted channel's signed stream on MENU, and zooms.
     */
    @Test
    public void adTickerAudioTracksAndPictureInPicture() throws Exception {
        MyPlayerActivity act = LiveTestSupport.player(LiveTestSupport.home(), 1, 1);
        // Both conditions are awaited together so the two audio tracks are known before MENU opens
        // the popup.
        Stub.await(() -> "Welcome to Venus TV live channels".equals(act.adTextView.getText().toString()) && act.audioTracks.size() == 2);
        LiveZapTest.key(act, KeyEvent.KEYCODE_MENU);
        assertTrue(act.popupWindow.isShowing());
        // Index 1 is the second track: the index is stored under trackType and the toast names
        // Audio Track 2.
        act.onTrackSelected(1);
        assertEquals(1, PrefsUtils.get(act, "trackType", 0));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Audio Track 2"));

        // Action 0 opens picture-in-picture; MENU on the highlighted channel later starts its pip
        // stream.
        act.handleAction(0);
        assertNotNull(act.pipPlayer);
        assertEquals(View.VISIBLE, act.pipLayout.getVisibility());
        LiveZapTest.key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        act.rightListView.requestFocus();
        LiveZapTest.key(act, KeyEvent.KEYCODE_MENU);
        // The record is matched by prefix and pkgid presence only, since the signed query values
        // are not asserted.
        Stub.await(() -> server.record.stream().anyMatch(r -> r.startsWith("pip mac=") && r.contains("pkgid=")));
        assertTrue(server.record.contains("GET /live/pip/102.m3u8"));
        int width = act.pipLayout.getLayoutParams().width;
        act.handleAction(2);
        // Action 2 scales the width by 1.1, so 400 becomes 440; the delta of 1 absorbs the int
        // cast's rounding.
        assertEquals((int) (width * 1.1), act.pipLayout.getLayoutParams().width, 1);
        act.handleAction(1);
        assertEquals(View.GONE, act.pipLayout.getVisibility());
    }

    /** MENU while the start's task is still building the channel lists is let be, and the lists come after it. */
    @Test
    public void menuBeforeTheChannelLists() throws Exception {
        LiveTestSupport.home().openPlayer(1, 1); // starts TVBus
        Stub.await(() -> MyApplication.tvBusReady);
        // The shared list is swapped for a synchronized wrapper so the test can hold the same
        // monitor the task copies under.
        List<Model_LiveProgram> channels = Collections.synchronizedList(MyApplication.getInstance().liveProgramList);
        MyApplication.getInstance().liveProgramList = channels;
        ActivityController<MyPlayerActivity> c = Robolectric.buildActivity(MyPlayerActivity.class, new Intent().putExtra("classify", 1).putExtra("channelIndex", 1));
        synchronized (channels) { // the task waits here to copy the channels
            c.setup();
            LiveZapTest.key(c.get(), KeyEvent.KEYCODE_MENU);
        }
        // Once the lock is released, the task finishes and the adapter and current channel appear.
        Stub.await(() -> c.get().rightAdapter != null && c.get().currentChannel != null);
        // This controller is not in LiveTestSupport's opened list, so close() would not destroy
        // it.
        c.pause().stop().destroy();
    }
}
