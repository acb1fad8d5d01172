package com.calvemex.android.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvemex.android.model.Main_model;
import com.calvemex.android.newhome.model.FirstTitleBean;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.VodProgram;
import com.yby.v13.venus.tv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;

import app.dns.AppConfig;
import stubserver.StubServer;
import testsupport.Stub;

/** The category page (job C1), opened as home's "Movies" title (class 21) opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class NewSecondStarActivityTest {
    private StubServer server;
    private ActivityController<NewSecondStarActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
        Main_model.Second_Info.clear();                      // a new process: no class page cached
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    /** Home as goHome opens it; a click on the title loads the class's second-level page and opens it. */
    private NewSecondStarActivity open() throws Exception {
        Intent guide = new Intent().putExtra("list_guide", new String(new URL(AppConfig.home_type2).openStream().readAllBytes(), "UTF-8"));
        ActivityController<NewHomeV12Activity> home = Robolectric.buildActivity(NewHomeV12Activity.class, guide).setup();
        Stub.await(() -> home.get().getRowAdapter().size() > 0);
        for (int i = 0; i < home.get().getRowAdapter().size(); i++) {
            FirstTitleBean.DataBean title = (FirstTitleBean.DataBean) home.get().getRowAdapter().get(i);
            if (title.getName().equals("Movies")) {
                home.get().onTitleClick(title);
            }
        }
        Intent next;
        do {
            Stub.await(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
            next = shadowOf(home.get()).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(NewSecondStarActivity.class.getName()));
        home.pause().stop().destroy();
        server.record.clear();
        controller = Robolectric.buildActivity(NewSecondStarActivity.class, next).setup();
        return controller.get();
    }

    private void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private long asked(String prefix) {
        return server.record.stream().filter(l -> l.startsWith(prefix)).count();
    }

    /** A key as the remote sends it: to the activity, and where it does not take it, focus moves on as the framework moves it. */
    private void press(NewSecondStarActivity a, int code, int direction) {
        if (!a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))) {
            View next = a.getWindow().getDecorView().findFocus().focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        later(300);
    }

    /** The position of the grid's card that holds the focus, or -1. */
    private int focusedCard(NewSecondStarActivity a) {
        View focused = a.contentRecycler.getFocusedChild();
        return focused == null ? -1 : a.contentRecycler.getChildAdapterPosition(focused);
    }

    /** The card at a position of the grid, scrolled into view. */
    private View card(NewSecondStarActivity a, int position) throws Exception {
        a.contentRecycler.scrollToPosition(position);
        Stub.await(() -> a.contentRecycler.findViewHolderForAdapterPosition(position) != null);
        return a.contentRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridInColumnsOpensCardsFiltersLoadsTheNextPageAndSearches() throws Exception {
        NewSecondStarActivity a = open();
        assertEquals("Movies", a.levNameText.getText().toString());
        Stub.await(() -> a.vodList.size() == 50);
        assertEquals(1, asked("GET /second_right/1_21_50.txt"));
        assertEquals(5, ((GridLayoutManager) a.contentRecycler.getLayoutManager()).getSpanCount());
        View first = card(a, 0), second = card(a, 1), below = card(a, 5);
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft() && below.getTop() > first.getTop());
        // the remote: RIGHT from the left list to card 0, then DOWN through every row, staying on the last
        a.leftList.requestFocus();
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        assertEquals(0, focusedCard(a));
        for (int row = 1; row <= 10; row++) {
            press(a, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
            assertEquals(Math.min(row, 9) * 5, focusedCard(a));
        }
        // a card opens its detail page, which the server knows
        card(a, 2).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        VodProgram program = (VodProgram) detail.getSerializableExtra("intent_param1");
        assertEquals("21009", program.getSid());
        BaseVideoViewActivity page = Robolectric.buildActivity(BaseVideoViewActivity.class, detail).setup().get();
        Stub.await(() -> page.dataProvider != null);
        assertEquals("River 9", page.video_name.getText().toString());
        // MENU opens the filter; region 6 narrows the grid to its programmes, type 23 narrows it further
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        later(100);
        RecyclerView region = a.findViewById(R.id.recycler_filter1), type = a.findViewById(R.id.recycler_filter2);
        region.findViewHolderForAdapterPosition(1).itemView.performClick();
        Stub.await(() -> a.filterType == 2 && a.vodList.size() == 50 && a.vodList.get(0).getName().equals("Mountain 1"));
        type.findViewHolderForAdapterPosition(0).itemView.performClick();
        Stub.await(() -> a.vodList.size() == 25 && a.vodList.get(0).getName().equals("Forest 4"));
        // type off, region 5 on: 100 programmes, 80 a page; DOWN from the chips into the grid: a card
        // among the last ten asks for page 2, then page 3 is empty
        type.findViewHolderForAdapterPosition(0).itemView.performClick();
        Stub.await(() -> a.vodList.size() == 50);
        region.findViewHolderForAdapterPosition(0).itemView.performClick();
        Stub.await(() -> a.vodList.size() == 80);
        assertEquals("6_5_", a.filterValues[0]);
        for (int i = 0; i < 20 && server.record.stream().noneMatch(l -> l.contains("\"pagenum\":2")); i++) {
            press(a, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        }
        assertTrue(focusedCard(a) >= 70);
        Stub.await(() -> a.page == 3 && a.vodList.size() == 100);
        assertEquals(View.GONE, a.filterLayout.getVisibility());
        Stub.await(() -> !a.loadingMore);
        card(a, 99).requestFocus();
        Stub.await(() -> !a.hasMore && !a.loadingMore);
        assertEquals(100, a.vodList.size());
        // region 16 on; removing tag 6 from the strip queries again without it, and so does 6 on and off in its row
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        later(100);
        region.findViewHolderForAdapterPosition(2).itemView.performClick();
        later(100);
        a.filterTagRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Stub.await(() -> server.record.stream().anyMatch(l -> l.contains("\"regionid\":\"5,16\"")));
        region.findViewHolderForAdapterPosition(1).itemView.performClick();
        region.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("5_16_", a.filterValues[0]);
        // the search button opens the search within the class
        a.findViewById(R.id.ll_sousuo).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(NewSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(21, search.getIntExtra("id", 0));
    }

    @Test
    public void leftRowsLoadDebouncedThenFromTheCache() throws Exception {
        NewSecondStarActivity a = open();
        Stub.await(() -> a.vodList.size() == 50);
        assertEquals("City 3", a.vodList.get(0).getName());
        // row 1, then row 2 within 500 ms: only row 2 is fetched
        a.leftList.performItemClick(null, 1, 1);
        later(200);
        a.leftList.performItemClick(null, 2, 2);
        later(1100);
        Stub.await(() -> a.vodList.size() == 50 && a.vodList.get(0).getName().equals("River 2"));
        assertEquals(0, asked("GET /second_right/1_21_51.txt"));
        assertEquals(1, asked("GET /second_right/1_21_52.txt"));
        // back to row 0: served from the cache this time
        a.leftList.performItemClick(null, 0, 0);
        later(600);
        assertEquals("City 3", a.vodList.get(0).getName());
        assertEquals(1, asked("GET /second_right/1_21_50.txt"));
    }

    @Test
    public void rightFileFallsBackToAwsAndAnUndecryptableOneToasts() throws Exception {
        AppConfig.second_right = "http://127.0.0.1:1/second_right/";
        NewSecondStarActivity a = open();
        Stub.await(() -> a.vodList.size() == 50);
        assertEquals(1, asked("GET /aws/second_right/1_21_50.txt"));
        String key = AppConfig.secretKey;
        AppConfig.secretKey = "another-secret";
        try {
            a.leftList.performItemClick(null, 1, 1);
            later(1100);
            Stub.await(() -> "right data decry empty".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, asked("GET /aws/second_right/1_21_51.txt"));
        } finally {
            AppConfig.secretKey = key;
        }
    }
}
