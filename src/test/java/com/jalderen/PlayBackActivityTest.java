/*
 * Robolectric tests drive PlayBackActivity, the catch-up browser, against a stub HTTP server that
 * each test starts and stops. The screen shows categories in menuList, channels in channelList,
 * dates in dateGrid and programmes in programList. Programme lists are fetched per channel rid and
 * date and kept in programCache under the rid string joined directly to the date string, so the
 * tests poll that map instead of sleeping. The static open helper is shared with the player test
 * classes, which start from the intent a programme click sends.
 */
package com.jalderen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.jalderen.model.ItemModel;
import com.jalderen.player.NewPBMyPlayerActivity;

import app.auth.net.AesDecryptor;
import app.dns.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class PlayBackActivityTest {
    /**
     * Set by Stub.served() before each test and stopped after it; tests read its record of request
     * lines such as "GET /path".
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen as the home tab does and waits for the first channel's programmes of the first date. */
    public static PlayBackActivity open(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume before the wait below
        // begins.
        PlayBackActivity act = Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
        // Returning only once channel 101's first date is cached and the adapter exists lets
        // callers click programmes at once; the key is "101" followed directly by the date string.
        Stub.await(() -> act.dateList != null && act.programCache.containsKey("101" + act.dateList.get(0).getDate())
                && act.programAdapter != null);
        return act;
    }

    @Test
    public void browsesCategoryChannelDateToProgrammeList() throws Exception {
        PlayBackActivity act = open(new Intent());
        // These counts come from the stub's data: two categories, five dates, and four programmes
        // for channel 101 on the first date.
        assertEquals(2, act.menuList.getCount());
        assertEquals(5, act.dateGrid.getCount());
        assertEquals(4, act.programList.getCount());

        // performItemClick takes a null view, the position and the id; picking category 1 fills
        // channelAdapter with that category's channels.
        act.menuList.performItemClick(null, 1, 1);
        assertEquals("World News", act.channelAdapter.getItem(1).getName());
        act.channelList.performItemClick(null, 1, 1);
        String date0 = act.dateList.get(0).getDate();
        // Clicking channel 1 fetches rid 202's first date, so the count is read only after the
        // cache holds it and the loading image is gone.
        Stub.await(() -> act.programCache.containsKey("202" + date0) && act.loadingImage.getVisibility() == View.GONE);
        assertEquals(3, act.programList.getCount());

        act.dateGrid.performItemClick(null, 2, 2);
        String date2 = act.dateList.get(2).getDate();
        // The identity check on programs confirms that the list now shown is the one cached for
        // date 2, not the earlier date's list.
        Stub.await(() -> act.programCache.containsKey("202" + date2) && act.programAdapter.getCount() == 3
                && act.programs == act.programCache.get("202" + date2));
        assertTrue(server.record.contains("GET /files/pb_right/202_" + date2 + ".txt"));
        assertTrue(((ItemModel.Data) act.programList.getAdapter().getItem(0)).getName().startsWith("06:00 "));
        assertEquals(2, act.dateAdapter.getCurrentPosition());

        // D-pad: left from the programmes to the channel, left to the menu, right back to the channels
        act.programList.requestFocus();
        // onKeyDown returns true when it handles the key; leaving the programmes puts focus back
        // on the channel list, with channel 1 still selected.
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        assertTrue(act.channelList.isFocused());
        assertEquals(1, act.channelList.getSelectedItemPosition());
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        assertTrue(act.menuList.isFocused());
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertTrue(act.channelList.isFocused());
    }

    @Test
    public void programmeClickStartsThePlayerWithTheDaysList() throws Exception {
        PlayBackActivity act = open(new Intent());
        act.programList.performItemClick(null, 2, 2);
        Intent sent = shadowOf(act).getNextStartedActivity();
        assertEquals(NewPBMyPlayerActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(2, sent.getIntExtra("index", -1));
        assertEquals("101", sent.getStringExtra("now_rid"));
        assertEquals("0", sent.getStringExtra("tvOrPad"));
        assertEquals(4, ((List<?>) sent.getSerializableExtra("videolist")).size());
        assertEquals(act.programs.get(2).getName(), sent.getStringExtra("programName"));
    }

    @Test
    public void programmeListsAreCachedByRidAndDate() throws Exception {
        PlayBackActivity act = open(new Intent());
        String date1 = act.dateList.get(1).getDate();
        act.dateGrid.performItemClick(null, 1, 1);
        Stub.await(() -> act.programCache.containsKey("101" + date1));
        // Once date 1 has loaded, both dates are cached, so neither of the next clicks may add a
        // request; the check runs at once, with no wait.
        int asked = server.record.size();
        act.dateGrid.performItemClick(null, 0, 0);
        act.dateGrid.performItemClick(null, 1, 1);
        assertEquals(asked, server.record.size());
        // The date list is stored encrypted in cacheStore; decrypting it with AppConfig.tokenF
        // must show date 1.
        assertTrue(AesDecryptor.decrypt(act.cacheStore.getString("date_list_key"), AppConfig.tokenF).contains(date1));
        assertEquals(act.programCache.get("101" + date1), act.programs);
    }

    @Test
    public void categoriesComeFromTheCacheOnTheNextOpen() throws Exception {
        // The first open fills the cache, and the data URLs are then pointed at an unreachable ftp
        // host, so the second open can take its categories only from the cache.
        open(new Intent()).finish();
        AppConfig.pb_left = "ftp://nowhere/";
        AppConfig.pb_date = "ftp://nowhere/";
        Intent intent = new Intent().putExtra("className", "News").putExtra("channelName", "World News");
        PlayBackActivity act = Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
        // With the cache filled, no network load is needed, and the channelName extra selects
        // World News at index 1; no date list exists yet at this point.
        assertEquals(false, act.needsNetwork);
        assertEquals(2, act.categories.size());
        assertEquals(1, act.channelIndex);
        assertNull(act.dateList);
    }

    @Test
    public void presetCategoryAndChannelLoadTheChannelsProgrammes() throws Exception {
        Intent intent = new Intent().putExtra("className", "News").putExtra("channelName", "World News");
        PlayBackActivity act = Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
        Stub.await(() -> act.dateList != null && act.programCache.containsKey("202" + act.dateList.get(0).getDate()));
        // After rid 202's first date is cached, two seconds of main-looper time let delayed posted
        // tasks run before the selection is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1, act.menuList.getSelectedItemPosition());
        assertEquals("202", act.selectedRid);
        assertEquals("World News", act.channelAdapter.getItem(act.channelIndex).getName());
    }
}
