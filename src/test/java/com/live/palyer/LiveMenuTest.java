package com.live.palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.dns.util.PrefsUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.common.collect.ImmutableList;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class LiveMenuTest {
    private StubServer server;
    private MyPlayerActivity act;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        act = Robolectric.buildActivity(MyPlayerActivity.class, LiveTestSupport.playerIntent(1, 1)).setup().get();
        Stub.await(() -> act.rightAdapter != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Format audio(String id) {
        return new Format.Builder().setId(id).setSampleMimeType(MimeTypes.AUDIO_AAC).build();
    }

    /** L5: MENU lists the stream's audio tracks; choosing one is kept and announced. The ad ticker shows the app's ad. */
    @Test
    public void audioTrackChoiceAndAdTicker() throws Exception {
        Stub.await(() -> "Welcome to Venus TV live channels".equals(act.adTextView.getText().toString()));
        act.playerEventListener.onTracksChanged(new Tracks(ImmutableList.of(new Tracks.Group(new TrackGroup(audio("a"), audio("b")),
                false, new int[]{C.FORMAT_HANDLED, C.FORMAT_HANDLED}, new boolean[]{true, false}))));
        assertEquals(2, act.audioTracks.size());
        LiveZapTest.key(act, KeyEvent.KEYCODE_MENU);
        assertTrue(act.popupWindow.isShowing());
        act.onTrackSelected(1);
        assertEquals(1, PrefsUtils.get(act, "trackType", 0));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Audio Track 2"));
    }

    /** L5: picture-in-picture opens, plays the highlighted channel's signed stream on MENU, and zooms. */
    @Test
    public void pictureInPicture() throws Exception {
        act.handleAction(0);
        assertNotNull(act.pipPlayer);
        assertEquals(View.VISIBLE, act.pipLayout.getVisibility());
        LiveZapTest.key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        act.rightListView.requestFocus();
        LiveZapTest.key(act, KeyEvent.KEYCODE_MENU);
        Stub.await(() -> server.record.stream().anyMatch(r -> r.startsWith("pip mac=") && r.contains("pkgid=")));
        assertTrue(server.record.contains("GET /live/pip/102.m3u8"));
        int width = act.pipLayout.getLayoutParams().width;
        act.handleAction(2);
        assertEquals((int) (width * 1.1), act.pipLayout.getLayoutParams().width, 1);
        act.handleAction(1);
        assertEquals(View.GONE, act.pipLayout.getVisibility());
    }
}
