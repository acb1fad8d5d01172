/*
 * Shows the popup's programmes of the picked date.
 */
package app.playback.control;

import app.playback.adapter.ContentAdapter;

import com.jalderen.player.PBMyPlayerActivity;

public class ItemListRefreshRunnable implements Runnable {
    private final PBMyPlayerActivity act;

    public ItemListRefreshRunnable(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        // Each run builds a new adapter over the current itemList, and the date highlight goes
        // back to dateIndex.
        act.contentAdapter = new ContentAdapter(act, act.itemList);
        act.contentListView.setAdapter(act.contentAdapter);
        act.dateAdapter.setSelectedIndex(act.dateIndex);
    }
}
