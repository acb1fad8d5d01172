/*
 * Opens the spoken-search screen under Robolectric with a "keyword" extra and checks what it shows
 * against a stub HTTP server started for each test. A keyword with results fills the category list
 * and the grid, keeps a "position/total" counter in step with the grid's selection, and opens a
 * detail page that is then built and run. A keyword with no results shows a toast and leaves the
 * listening view up.
 */
package com.calvemex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.calvemex.android.player.BaseVideoViewActivity;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class Search_OnlineSpeechActivityTest {
    private StubServer server;
    /**
     * Set only by open(), and tearDown destroys it, so every test has to call open() first or
     * tearDown fails on null.
     */
    private ActivityController<Search_OnlineSpeechActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    /** As NewHomeV12Activity opens it with the spoken keyword. */
    private Search_OnlineSpeechActivity open(String keyword) {
        controller = Robolectric.buildActivity(Search_OnlineSpeechActivity.class,
                new Intent().putExtra("keyword", keyword)).setup();
        return controller.get();
    }

    @Test
    public void spokenKeywordFillsCategoriesAndGrid() throws Exception {
        Search_OnlineSpeechActivity a = open("ocean");
        Stub.await(() -> a.resultView.getVisibility() == View.VISIBLE);
        assertEquals(4, a.categories.size());
        assertEquals(21, a.gridAdapter.getCount());
        assertEquals("Ocean 7", a.resultList.get(0).getTitle());
        assertEquals("1/21", a.countText.getText().toString());
        // Calls the grid's selection listener directly with position 5; the counter shows the
        // position plus one over the total, so 5 gives "6/21".
        a.speechGrid.getOnItemSelectedListener().onItemSelected(a.speechGrid, null, 5, 5);
        assertEquals("6/21", a.countText.getText().toString());

        // a result opens its detail page, which plays its first episode
        a.speechGrid.performItemClick(null, 0, 0);
        // Takes the intent started by the click; its "intent_param1" extra carries the chosen
        // VodProgram, which the detail activity is built from.
        Intent detail = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("Ocean 7", ((com.ev.player.model.VodProgram) detail.getSerializableExtra("intent_param1")).getName());
        BaseVideoViewActivity page = Robolectric.buildActivity(BaseVideoViewActivity.class, detail).setup().get();
        Stub.await(() -> page.videoView.getState() == 3);
        assertEquals(2, page.menuEpisodes.size());
        assertTrue(server.record.contains("GET /vod/media/12007_1.wav"));
    }

    @Test
    public void nothingFoundToasts() throws Exception {
        Search_OnlineSpeechActivity a = open("zzz");
        // Waits until the latest toast carries "Code:4004", the screen's answer for a keyword with
        // no results.
        Stub.await(() -> "Code:4004".equals(ShadowToast.getTextOfLatestToast()));
        // No results means the result view never replaces the listening view.
        assertEquals(View.VISIBLE, a.listeningView.getVisibility());
    }
}
