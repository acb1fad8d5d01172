package com.live.palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.cache.store.kv.CacheStore;
import app.dns.util.PrefsUtils;

import com.jalderen.player.LiveBackActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class LiveEpgTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** L3: the list's EPG shows a past day's programmes; a click on one opens LiveBackActivity with it and the later ones. */
    @Test
    public void epgDayAndCatchUpOpensLiveBack() throws Exception {
        MyPlayerActivity act = Robolectric.buildActivity(MyPlayerActivity.class, LiveTestSupport.playerIntent(1, 1)).setup().get();
        Stub.await(() -> act.rightAdapter != null && act.epgDates.size() == 8);
        assertEquals(6, act.todayEpgIndex);
        LiveZapTest.key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        act.programPos = 1;
        int yesterday = act.todayEpgIndex - 1;
        act.dataListView.getOnItemSelectedListener().onItemSelected(act.dataListView, null, yesterday, yesterday);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Stub.await(() -> act.epgItems.size() == 12);
        String date = act.epgDates.get(yesterday).getYear() + "-" + act.epgDates.get(yesterday).getDate();
        assertTrue(server.record.contains("GET /live/epg"));
        assertTrue(CacheStore.getString("102" + date, "").contains("102_0"));
        assertEquals(3, act.epgItems.get(0).getStatue());
        act.epgListView.getOnItemClickListener().onItemClick(act.epgListView, null, 10, 10);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(LiveBackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("News Two", intent.getStringExtra("channelName"));
        ArrayList<String> urls = intent.getStringArrayListExtra("epg_urls");
        assertEquals(2, urls.size());
        assertEquals(server.base() + "/live/catchup/102/" + date + "/10.mp4", urls.get(0));
        act.dataListView.getOnItemSelectedListener().onItemSelected(act.dataListView, null, act.todayEpgIndex, act.todayEpgIndex);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Stub.await(() -> ((String) PrefsUtils.get(act, "102", "")).contains("epglist"));
    }

    /** P4: LiveBackActivity plays the programmes in turn with MediaPlayer, pausing live TV meanwhile; RIGHT seeks 15 s. */
    @Test
    public void liveBackPlaysProgrammesInTurn() throws Exception {
        ArrayList<String> urls = new ArrayList<>(), names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            urls.add(server.base() + "/live/catchup/102/2026-01-01/" + i + ".mp4");
            names.add("Show " + i);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls.get(i)), new ShadowMediaPlayer.MediaInfo(600000, 100));
        }
        Intent intent = new Intent().putExtra("channelName", "News Two").putExtra("epg_icon", "")
                .putStringArrayListExtra("epg_urls", urls).putStringArrayListExtra("epg_names", names);
        LiveBackActivity act = Robolectric.buildActivity(LiveBackActivity.class, intent).setup().get();
        Intent stop = shadowOf(act.getApplication()).getBroadcastIntents().get(0);
        assertEquals("stop", stop.getStringExtra("message"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(act.isPrepared);
        assertEquals(600000, act.seekBar.getMax());
        assertEquals("Now: Show 0", act.currentProgramText.getText().toString());
        act.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(View.VISIBLE, act.playbackControl.getVisibility());
        act.seekByStep(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15000, act.mediaPlayer.getCurrentPosition());
        act.onCompletion(act.mediaPlayer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Now: Show 1", act.currentProgramText.getText().toString());
        assertEquals(DataSource.toDataSource(urls.get(1)), shadowOf(act.mediaPlayer).getDataSource());
    }
}
