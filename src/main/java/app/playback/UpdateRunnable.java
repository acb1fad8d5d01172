/*
 * Shows the current programmes and hides the loading animation.
 */
package app.playback;

import android.view.View;

import com.jalderen.PlayBackActivity;

import app.playback.adapter.ProgramAdapter;

public class UpdateRunnable implements Runnable {
    private final PlayBackActivity act;

    public UpdateRunnable(PlayBackActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        act.loadingImage.setVisibility(View.GONE);
        // Each run builds a fresh adapter over act.programs, so no programme is highlighted until
        // one is selected.
        act.programAdapter = new ProgramAdapter(act, act.programs);
        act.programList.setAdapter(act.programAdapter);
        // The date list may not have an adapter yet; when it has one, the highlight goes back to
        // dateIndex.
        if (act.dateAdapter != null) {
            act.dateAdapter.setSelectedPosition(act.dateIndex);
        }
    }
}
