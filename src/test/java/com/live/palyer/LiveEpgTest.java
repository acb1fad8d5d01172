/*
 * A Robolectric test carries a past-day catch-up from the live player's EPG into LiveBackActivity
 * and back, against a stub server. The live player loads an EPG per date and caches it under the
 * channel rid followed by the year-date string. A click on a programme sends its URL, plus the
 * URLs and names of the programmes after it, as extras. LiveBackActivity then plays them with
 * MediaPlayer while the live ExoPlayer sits idle, and live playback resumes when the catch-up
 * screen stops.
 */
package com.live.palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.cache.store.kv.CacheStore;
import app.dns.util.PrefsUtils;

import com.google.android.exoplayer2.Player;
import com.jalderen.player.LiveBackActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import stubserver.LiveRoutes;
import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class LiveEpgTest {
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
     * L3, P4: the list's EPG shows a past day's programmes; a click on one opens LiveBackActivity with it and the later
     * ones, which plays them in turn with MediaPlayer (RIGHT shows the bar, a step seeks 15 s) while live TV is stopped,
     * and starts live TV again when it goes; back on it, the programme plays again and CENTER pauses it.
     */
    @Test
    public void epgCatchUpPlaysInLiveBack() throws Exception {
        MyPlayerActivity act = LiveTestSupport.player(LiveTestSupport.home(), 1, 1);
        // Eight EPG dates load with today at index 6, so index 5 is yesterday.
        Stub.await(() -> act.epgDates.size() == 8);
        assertEquals(6, act.todayEpgIndex);
        LiveZapTest.key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        act.programPos = 1;
        int yesterday = act.todayEpgIndex - 1;
        // The date list's selection listener is called directly, and 200 ms of looper time let the
        // posted load run before the wait for yesterday's twelve items.
        act.dataListView.getOnItemSelectedListener().onItemSelected(act.dataListView, null, yesterday, yesterday);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Stub.await(() -> act.epgItems.size() == 12);
        // The year and date are joined with a hyphen, the same form the cache key and the catch-up
        // URL use.
        String date = act.epgDates.get(yesterday).getYear() + "-" + act.epgDates.get(yesterday).getDate();
        assertTrue(server.record.contains("GET /live/epg"));
        assertTrue(CacheStore.getString("102" + date, "").contains("102_0"));
        assertEquals(3, act.epgItems.get(0).getStatue());
        // Clicking item 10 of 12 sends it and the one after it, hence two URLs, each of the form
        // base/live/catchup/102/<date>/<index>.wav.
        act.epgListView.getOnItemClickListener().onItemClick(act.epgListView, null, 10, 10);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(LiveBackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("News Two", intent.getStringExtra("channelName"));
        ArrayList<String> urls = intent.getStringArrayListExtra("epg_urls"), names = intent.getStringArrayListExtra("epg_names");
        assertEquals(2, urls.size());
        assertEquals(server.base() + "/live/catchup/102/" + date + "/10.wav", urls.get(0));
        // Going back to today stores that day's list in PrefsUtils under the rid, and this is
        // awaited before the second activity starts.
        act.dataListView.getOnItemSelectedListener().onItemSelected(act.dataListView, null, act.todayEpgIndex, act.todayEpgIndex);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Stub.await(() -> ((String) PrefsUtils.get(act, "102", "")).contains("epglist"));

        ActivityController<LiveBackActivity> controller = Robolectric.buildActivity(LiveBackActivity.class, intent).setup();
        LiveBackActivity back = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // With LiveBackActivity in front, the live player is idle, and the seek bar spans one stub
        // programme of CATCHUP_SECONDS.
        assertEquals(Player.STATE_IDLE, act.player.getPlaybackState());
        assertTrue(back.isPrepared);
        assertEquals(LiveRoutes.CATCHUP_SECONDS * 1000, back.seekBar.getMax());
        assertEquals("Now: " + names.get(0), back.currentProgramText.getText().toString());
        back.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(View.VISIBLE, back.playbackControl.getVisibility());
        int from = back.seekBar.getProgress();
        // One forward step moves the MediaPlayer 15000 ms past the bar's previous progress.
        back.seekByStep(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(from + 15000, back.mediaPlayer.getCurrentPosition());
        // Idling for a full programme length lets the first programme end, so the second URL
        // becomes the data source and its name shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(LiveRoutes.CATCHUP_SECONDS));
        assertEquals("Now: " + names.get(1), back.currentProgramText.getText().toString());
        assertEquals(DataSource.toDataSource(urls.get(1)), shadowOf(back.mediaPlayer).getDataSource());
        // Pausing and stopping the catch-up screen brings live playback back; restarting it makes
        // live idle again, and CENTER then shows the play icon.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.player.getPlaybackState() != Player.STATE_IDLE);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Player.STATE_IDLE, act.player.getPlaybackState());
        back.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, back.playIcon.getVisibility());
    }
}
