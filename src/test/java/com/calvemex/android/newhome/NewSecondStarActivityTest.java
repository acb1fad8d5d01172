package com.calvemex.android.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvemex.android.model.Main_model;
import com.yby.v13.venus.tv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dns.AppConfig;
import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class NewSecondStarActivityTest {
    static final String CATEGORY = "{\"speList\":[{\"id\":40,\"name\":\"A\"},{\"id\":41,\"name\":\"B\"},{\"id\":42,\"name\":\"C\"}],"
            + "\"scrList\":[{\"id\":1,\"name\":\"Region\",\"list\":[{\"id\":5,\"name\":\"R5\"},{\"id\":9,\"name\":\"R9\"}]},"
            + "{\"id\":2,\"name\":\"Type\",\"list\":[{\"id\":21,\"name\":\"T21\"}]}]}";
    private StubServer server;
    private ActivityController<NewSecondStarActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Stub.start();
        AppConfig.second_right = server.base() + "/second_right/";
        AppConfig.second_right_aws = server.base() + "/aws/second_right/";
        AppConfig.cf_control = server.base() + "/cf_control";
        AppConfig.secretKey = "v13venussecret";
        Main_model.Second_Info.put(12, CATEGORY);
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    /** As NewHomeV12Activity.openSecondStarActivity opens it. */
    private NewSecondStarActivity open() {
        Intent intent = new Intent().putExtra("classId", 12).putExtra("levName", "Movies").putExtra("secondLevName", "");
        controller = Robolectric.buildActivity(NewSecondStarActivity.class, intent).setup();
        return controller.get();
    }

    private void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private long asked(String prefix) {
        return server.record.stream().filter(l -> l.startsWith(prefix)).count();
    }

    @Test
    public void leftRowFillsGridFromServerThenFromCache() throws Exception {
        NewSecondStarActivity a = open();
        later(500);
        Stub.await(() -> a.vodList.size() == 50);
        assertEquals("River 9", a.vodList.get(2).getName());
        assertEquals(1, asked("GET /second_right/1_12_40.txt"));
        // row 1, then back to row 0: served from the cache this time
        a.leftList.performItemClick(null, 1, 1);
        later(1100);
        Stub.await(() -> a.vodList.size() == 50 && a.vodList.get(0).getName().equals("Mountain 1"));
        a.leftList.performItemClick(null, 0, 0);
        later(500);
        assertEquals("City 3", a.vodList.get(0).getName());
        assertEquals(1, asked("GET /second_right/1_12_40.txt"));
    }

    @Test
    public void filterChipsQueryAndLoadMorePages() throws Exception {
        NewSecondStarActivity a = open();
        later(500);
        Stub.await(() -> a.vodList.size() == 50 && a.filterType == 1);
        a.findViewById(R.id.ll_shaixuan).performClick();
        RecyclerView region = a.findViewById(R.id.recycler_filter1);
        region.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        region.layout(0, 0, 1000, 100);
        region.findViewHolderForAdapterPosition(0).itemView.performClick();
        Stub.await(() -> a.filterType == 2 && a.vodList.size() == 50);
        region.findViewHolderForAdapterPosition(1).itemView.performClick();
        Stub.await(() -> a.vodList.size() == 80 && !a.loadingMore);
        assertEquals("5_9_", a.filterValues[0]);
        assertEquals(2, a.selectedTags.size());
        assertTrue(server.record.stream().anyMatch(l -> l.contains("\"regionid\":\"5,9\"") && l.contains("\"pagenum\":1")));
        // load more near the end of the grid: page 2 appended, page 3 empty ends paging
        a.contentAdapter.focus(79);
        Stub.await(() -> a.page == 3 && !a.loadingMore);
        assertEquals(100, a.vodList.size());
        a.contentAdapter.focus(99);
        Stub.await(() -> !a.hasMore && !a.loadingMore);
        assertEquals(100, a.vodList.size());
        assertEquals(3, a.page);
        // removing a tag from the strip queries again without it
        a.filterTagAdapter.listener.onTagClick(a.selectedTags.get(0));
        Stub.await(() -> server.record.stream().anyMatch(l -> l.contains("\"regionid\":\"9\"")));
    }

    @Test
    public void primaryFailureFallsBackToAws() throws Exception {
        AppConfig.second_right = "http://127.0.0.1:1/second_right/";
        NewSecondStarActivity a = open();
        later(500);
        Stub.await(() -> a.vodList.size() == 50);
        assertEquals(1, asked("GET /aws/second_right/1_12_40.txt"));
    }

    @Test
    public void undecryptableFileToastsAfterAws() throws Exception {
        AppConfig.secretKey = "another-secret";
        NewSecondStarActivity a = open();
        later(500);
        Stub.await(() -> "right data decry empty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, asked("GET /aws/second_right/1_12_40.txt"));
        assertEquals(0, a.vodList.size());
    }

    @Test
    public void leftClicksAreDebounced() throws Exception {
        NewSecondStarActivity a = open();
        later(500);
        Stub.await(() -> a.vodList.size() == 50);
        a.leftList.performItemClick(null, 1, 1);
        later(200);
        a.leftList.performItemClick(null, 2, 2);
        later(1100);
        Stub.await(() -> a.vodList.size() == 50 && a.vodList.get(0).getName().equals("River 2"));
        assertEquals(0, asked("GET /second_right/1_12_41.txt"));
        assertEquals(1, asked("GET /second_right/1_12_42.txt"));
    }

    @Test
    public void searchButtonOpensSearchWithClassId() {
        NewSecondStarActivity a = open();
        a.findViewById(R.id.ll_sousuo).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("id", 0));
    }
}
