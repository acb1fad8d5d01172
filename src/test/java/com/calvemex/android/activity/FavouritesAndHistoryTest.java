/*
 * Tests the favourites and history screens with Robolectric. Rows are first written through
 * DbManager. Each activity is then built and clicked or long-clicked, and the test checks the list
 * it shows, the player it starts with the item's sid, the rows left in the database, and the empty
 * panel.
 */
package com.calvemex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.data.db.local.store.DbManager;

import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.Model_history;
import com.ev.player.model.VodProgram;
import com.yby.v13.venus.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The favourites and history screens over the one local database the detail page writes. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAndHistoryTest {

    /**
     * Adds one favourite with the given sid and name; the other VodProgram fields get fixed
     * values.
     */
    private void favourite(String sid, String name) {
        DbManager.getFavorites(org.robolectric.RuntimeEnvironment.getApplication()).addFavorite(new VodProgram(sid, name, "", "1", "http"));
    }

    /**
     * Takes the next started activity, checks that it is the player, and returns the sid of the
     * VodProgram passed as intent_param1.
     */
    private static String played(android.app.Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseVideoViewActivity.class.getName(), next.getComponent().getClassName());
        return ((VodProgram) next.getSerializableExtra("intent_param1")).getSid();
    }

    @Test
    public void favouritesListPlayAndDelete() {
        favourite("101", "Ocean 1");
        favourite("102", "Ocean 2");
        Collect3Activity a = Robolectric.buildActivity(Collect3Activity.class).setup().get();
        assertEquals(View.GONE, a.ll_vEmptyLay.getVisibility());
        // The newer favourite comes first, so position 1 holds sid 101, which the click then
        // plays.
        assertEquals("Ocean 2", Collect3Activity.getList(a).get(0).getName());
        a.gridView.performItemClick(null, 1, 1);
        assertEquals("101", played(a));

        // Long-clicking position 0 (sid 102) opens a confirm popup. Submitting it must remove that
        // row from both the on-screen list and the database, leaving only 101.
        a.gridView.getOnItemLongClickListener().onItemLongClick(a.gridView, null, 0, 0);
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.dialog_submit).performClick();
        assertEquals(1, Collect3Activity.getList(a).size());
        assertEquals(1, DbManager.getInstance(a).findAll(VodProgram.class).size());
        assertEquals("101", DbManager.getInstance(a).findAll(VodProgram.class).get(0).getSid());
    }

    @Test
    public void noFavouritesShowsTheEmptyPanel() {
        Collect3Activity a = Robolectric.buildActivity(Collect3Activity.class).setup().get();
        assertEquals(View.VISIBLE, a.ll_vEmptyLay.getVisibility());
        assertEquals(a.getString(R.string.home_collect_empty), a.tv_fav_null.getText().toString());
    }

    @Test
    public void collectGridDeletesOnClickAndFavoriteScreenAfterConfirming() {
        favourite("201", "River");
        favourite("202", "Lake");
        CollectActivity c = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView grid = c.recyclerView;
        // A RecyclerView built off-screen has no view holders until it is measured and laid out,
        // so without these calls findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1920, 1080);
        // In this grid a plain click deletes the favourite at once, with no confirmation, leaving
        // one row.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, DbManager.getInstance(c).findAll(VodProgram.class).size());

        FavoriteActivity f = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        GridView fgrid = f.findViewById(R.id.recycler_fav);
        fgrid.getOnItemLongClickListener().onItemLongClick(fgrid, null, 0, 0);
        FavoriteActivity.getDeleteButton(f).performClick();
        // Idling the main looper runs any posted work first, so the list and the empty panel are
        // checked after the delete has settled.
        ShadowLooper.idleMainLooper();
        assertTrue(f.favoriteList.isEmpty());
        assertEquals(View.VISIBLE, f.findViewById(R.id.ll_vEmptyLay).getVisibility());
    }

    @Test
    public void historyListAndPlay() {
        Model_history h = new Model_history();
        h.setSid("301");
        h.setName("Forest");
        DbManager.getHistories(org.robolectric.RuntimeEnvironment.getApplication()).saveHistory(h);
        History3Activity a = Robolectric.buildActivity(History3Activity.class).setup().get();
        // Clicking position 0 of the history grid must start the player with the history row's
        // sid.
        assertEquals("Forest", History3Activity.getItems(a).get(0).getName());
        ((GridView) a.findViewById(R.id.recycler_fav)).performItemClick(null, 0, 0);
        assertEquals("301", played(a));
    }
}
