/*
 * Robolectric tests of channel zapping, number tuning, home's Watched card, and favourites with
 * the saved position, each run on a fresh stub server and home. key() is the shared step, also
 * used by LiveMenuTest. It delivers a key-down only, then runs 200 ms of the main looper so posted
 * work settles. card() walks home's fragments to the Live page's rows and binds the wanted
 * channel's card with its own presenter, so a test can click it as a user would.
 */
package com.live.palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import app.dns.util.PrefsUtils;
import app.home.content.HomeContentFragment;

import com.calvemex.android.model.LiveContent;
import com.calvemex.android.newhome.NewHomeV12Activity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class LiveZapTest {
    private StubServer server;
    private NewHomeV12Activity home;
    private MyPlayerActivity act;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
        home = LiveTestSupport.home();
    }

    @After
    public void tearDown() {
        LiveTestSupport.close(server);
    }

    static void key(MyPlayerActivity act, int code) {
        act.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The card of that channel in the row of that header on home's Live page, as its presenter shows it. */
    private static View card(NewHomeV12Activity home, String header, String channel) throws Exception {
        // One-element array so the lambda passed to await can hand the view back.
        View[] found = new View[1];
        // The whole scan repeats until a card is found, since the pages and rows fill in
        // asynchronously; await fails after ten seconds.
        Stub.await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                HomeContentFragment page = (HomeContentFragment) f;
                // The Live page is picked by its tab code, and its adapter may still be null while
                // the page loads.
                for (int r = 0; "2222".equals(HomeContentFragment.getTabCode(page)) && page.mAdapter != null && r < page.mAdapter.size(); r++) {
                    Object row = page.mAdapter.get(r);
                    if (row instanceof ListRow && ((ListRow) row).getHeaderItem() != null && header.equals(((ListRow) row).getHeaderItem().getName())) {
                        ObjectAdapter items = ((ListRow) row).getAdapter();
                        for (int i = 0; i < items.size(); i++) {
                            if (channel.equals(((LiveContent.DataBean.WidgetsBean) items.get(i)).getDname())) {
                                Presenter presenter = items.getPresenter(items.get(i));
                                // A FrameLayout parent is given so the presenter can inflate its
                                // card view.
                                Presenter.ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(home));
                                presenter.onBindViewHolder(holder, items.get(i));
                                found[0] = holder.view;
                            }
                        }
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** L2: down/up zap within the category and wrap; digits tune by channel number or show that none has it; the Watched card opens its channel. */
    @Test
    public void zappingAndTheWatchedCard() throws Exception {
        // Category 1 at position 0 opens channel 101.
        act = LiveTestSupport.player(home, 1, 0);
        key(act, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("102", act.currentChannel.getId());
        Stub.await(() -> server.record.contains("GET /live/stream/102.mp4"));
        // From 102, the first UP returns to 101 and the second wraps to 103, the last of the
        // category's three channels.
        key(act, KeyEvent.KEYCODE_DPAD_UP);
        key(act, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("103", act.currentChannel.getId());
        // Digits 2 then 2 make number 22, which tunes channel 202 once the 3 s entry wait has
        // passed.
        key(act, KeyEvent.KEYCODE_2);
        key(act, KeyEvent.KEYCODE_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("202", act.currentChannel.getId());
        // No channel has number 9, so the no-channel text shows and 202 stays current.
        key(act, KeyEvent.KEYCODE_9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("没有此频道", act.noChannelView.getText().toString());
        assertTrue(act.noChannelView.isShown());
        // UP from 202 gives 201, staying within category 2.
        key(act, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("201", act.currentChannel.getId());
        // Waits until the watch history is saved before leaving, so the next home reads it.
        Stub.await(() -> ((String) PrefsUtils.get(act, "history_data", "")).contains("Sport One"));
        act.onBackPressed();

        home = LiveTestSupport.home();
        // The row is found by the Watched header's string resource; the Sport Two card there
        // should open channel 202.
        View watched = card(home, home.getString(com.yby.v13.venus.tv.R.string.my_txt2), "Sport Two");
        assertEquals("202", LiveTestSupport.player(home, watched::performClick).currentChannel.getId());
    }

    /**
     * L2: long-press adds favourites, which the favourites category lists; zapping from a favourite stays among them,
     * BACK saves the position and home's Live title reopens it, also after a number tune; long-press there removes one.
     */
    @Test
    public void favouritesZapAndSavedPosition() throws Exception {
        act = LiveTestSupport.player(home, 1, 0);
        key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, act.listLayout.getVisibility());
        // Three categories in the left list, with favourites at index 0.
        assertEquals(3, act.leftAdapter.getCount());
        // Long-press on position 2 of category 1 adds 103 to favourites.
        act.rightLongClickListener.onItemLongClick(act.rightListView, null, 2, 2);
        act.leftSelectedListener.onItemSelected(act.leftListView, null, 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // In the category at left index 2, position 1 is 202, which becomes the second favourite.
        act.rightLongClickListener.onItemLongClick(act.rightListView, null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        act.leftSelectedListener.onItemSelected(act.leftListView, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Favourites list in insertion order: 103, then 202.
        assertEquals("103", act.rightPrograms.get(0).getId());
        assertEquals("202", act.rightPrograms.get(1).getId());
        act.rightClickListener.onItemClick(act.rightListView, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // DOWN from 103 inside favourites goes to 202, not to the next channel of category 1.
        key(act, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("202", act.currentChannel.getId());

        // BACK saves 202 as the position, and the Live title reopens on it.
        act.onBackPressed();
        act = LiveTestSupport.player(home, () -> LiveTestSupport.title(home, "Live"));
        assertEquals("202", act.currentChannel.getId());
        key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        act.leftSelectedListener.onItemSelected(act.leftListView, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        act.rightClickListener.onItemClick(act.rightListView, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        key(act, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("202", act.currentChannel.getId());
        // Number 2 tunes channel 102, and the reopen below shows that the saved position followed
        // the number tune.
        key(act, KeyEvent.KEYCODE_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        act.onBackPressed();
        act = LiveTestSupport.player(home, () -> LiveTestSupport.title(home, "Live"));
        assertEquals("102", act.currentChannel.getId());

        key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        act.leftSelectedListener.onItemSelected(act.leftListView, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Long-press on favourite 0 removes 103, leaving only 202.
        act.rightLongClickListener.onItemLongClick(act.rightListView, null, 0, 0);
        assertEquals(1, act.dbHelper.getFavorites().size());
    }
}
