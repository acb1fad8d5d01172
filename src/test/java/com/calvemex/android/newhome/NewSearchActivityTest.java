/*
 * Drives the search page against a local server that setUp starts before each test, covering
 * debounced keyword search, loading the next page, the empty-result path and speech input that
 * arrives as a broadcast. Each test must call open(), because it stores the controller that
 * tearDown destroys before stopping the server. Requests are counted from server.record, where
 * each request is a line such as "GET /all_search".
 */
package com.calvemex.android.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.calvemex.android.player.BaseVideoViewActivity;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class NewSearchActivityTest {
    private StubServer server;
    private ActivityController<NewSearchActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps server.record limited to that test's requests, so searches()
        // counts from zero.
        server = Stub.served();
    }

    @After
    public void tearDown() {
        // controller is set only by open(), so every test has to open the activity before tearDown
        // runs.
        controller.destroy();
        server.stop();
    }

    /** As the second-level page's search button opens it. */
    private NewSearchActivity open() {
        // setup() runs the activity through create, start and resume, so its views and listeners
        // exist when the method returns; the id extra 12 is the class the search runs in.
        controller = Robolectric.buildActivity(NewSearchActivity.class, new Intent().putExtra("id", 12)).setup();
        return controller.get();
    }

    private long searches() {
        // Only exact "GET /all_search" lines count, so a request logged with anything after the
        // path is not included.
        return server.record.stream().filter(l -> l.equals("GET /all_search")).count();
    }

    @Test
    public void keywordSearchPagesThroughResults() throws Exception {
        NewSearchActivity a = open();
        // Both texts are set before the clock moves, and the later single search shows that only
        // the last text within the 200 ms window is queried.
        a.searchInput.setText("oc");
        a.searchInput.setText("ocean");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Stub.await(() -> a.resultList.size() == 20);
        assertEquals(1, searches());
        assertEquals("Ocean 7", a.resultList.get(0).getName());
        // Selecting position 17 of the 20 loaded results should fetch one more item; with 21 items
        // and hasMore false, no further page is expected.
        a.resultGrid.getOnItemSelectedListener().onItemSelected(a.resultGrid, null, 17, 17);
        Stub.await(() -> a.resultList.size() == 21 && !a.loading);
        assertEquals(View.GONE, a.loadMoreView.getVisibility());
        assertEquals(false, a.hasMore);
        // a result opens its detail page, which plays its first episode
        a.resultGrid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        BaseVideoViewActivity page = Robolectric.buildActivity(BaseVideoViewActivity.class, detail).setup().get();
        Stub.await(() -> page.videoView.getState() == 3);
        assertEquals(2, page.menuEpisodes.size());
        assertTrue(server.record.contains("GET /vod/media/12007_1.wav"));
    }

    @Test
    public void nothingFoundShowsErrorAndToast() throws Exception {
        NewSearchActivity a = open();
        // "zzz" matches nothing, so the server's error code is expected to reach the toast while
        // the list stays empty.
        a.searchInput.setText("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Stub.await(() -> a.errorView.getVisibility() == View.VISIBLE);
        assertEquals("Code:4004", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.resultList.size());
    }

    @Test
    public void spokenTextIsSearched() throws Exception {
        NewSearchActivity a = open();
        // Speech text comes in through the ACTION_SPEECH broadcast's "speech_content" extra and is
        // searched the same way typed text is.
        a.sendBroadcast(new Intent(NewSearchActivity.ACTION_SPEECH).putExtra("speech_content", "city"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Stub.await(() -> a.resultList.size() == 20);
        assertEquals("City 3", a.resultList.get(0).getName());
    }
}
