/*
 * Drives the keypad search screen under Robolectric against a stub HTTP server that is started
 * before each test and stopped after it. Each test types a keyword on the on-screen pad, waits for
 * the result or error layout to show, and then checks the adapters, the title text and the
 * requests the server recorded. The first test also follows a grid item into the video detail
 * activity and comes back to delete a letter.
 */
package com.calvemex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.yby.v13.venus.tv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import com.calvemex.android.player.BaseVideoViewActivity;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class Search_OnlineActivityTest {
    /**
     * Stub server for the current test; its record list holds one string per request, such as "GET
     * /all_search", which the assertions count or search.
     */
    private StubServer server;
    private ActivityController<Search_OnlineActivity> controller;
    private Search_OnlineActivity a;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
        controller = Robolectric.buildActivity(Search_OnlineActivity.class).setup();
        a = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    /**
     * Each character must appear in Search_OnlineActivity.KEYS, because its index there is used as
     * the index of the pad child to click. The 100 ms idle after each press and the 300 ms idle
     * after the last one advance the paused main-looper clock, so the screen's delayed work runs
     * before the test looks at the results.
     */
    private void type(String keys) {
        LinearLayout pad = a.findViewById(R.id.online_keys);
        for (char c : keys.toCharArray()) {
            pad.getChildAt(Search_OnlineActivity.KEYS.indexOf(c)).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void keypadSearchShowsCategoryGridAndHistory() throws Exception {
        type("CITY");
        Stub.await(() -> a.resultLayout.getVisibility() == View.VISIBLE);
        // Four letters are typed, yet exactly one /all_search request is expected.
        assertEquals(1, server.record.stream().filter(l -> l.equals("GET /all_search")).count());
        // The 22 counted here is the same number shown in brackets in the title text on the next
        // line.
        assertEquals(22, a.secondAdapter.getCount());
        assertEquals("1-12: CITY (22)", a.titleText.getText().toString());
        assertEquals("CITY", a.historyList.get(0));
        assertEquals(53, a.keywordAdapter.getCount());
        // a programme of the grid opens its detail page, which plays its first episode
        GridView grid = a.findViewById(R.id.online_grid);
        // Clicks the grid item at position 1, the second programme; the started intent is then
        // used to build the detail activity.
        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        BaseVideoViewActivity page = Robolectric.buildActivity(BaseVideoViewActivity.class, detail).setup().get();
        Stub.await(() -> page.videoView.getState() == 3);
        assertEquals(2, page.menuEpisodes.size());
        assertTrue(server.record.contains("GET /vod/media/12010_1.wav"));
        // The back key on the pad removes the last typed letter, so "CITY" becomes "CIT".
        a.findViewById(R.id.linear_back_online).performClick();
        assertEquals("CIT", a.enter_txt.getText().toString());
    }

    @Test
    public void nothingFoundShowsErrorLayout() throws Exception {
        type("ZZ");
        Stub.await(() -> a.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.resultLayout.getVisibility());
    }
}
