/*
 * Posted as a Runnable; when run, it sets the up-focus target of each attached child to the id of
 * nextFocusView.
 */
package app.player.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.live.palyer.MyPlayerActivity;

/**
 * 将列表各子项的向上焦点指向指定View
 */
public class GridFocusUpLinker implements Runnable {

    private final MyPlayerActivity activity;
    private final RecyclerView recyclerView;
    private final View nextFocusView;

    public GridFocusUpLinker(MyPlayerActivity activity, RecyclerView recyclerView, View nextFocusView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.nextFocusView = nextFocusView;
    }

    @Override
    public void run() {
        // Only children laid out at run time are changed, so this must run after layout and again
        // after rows are rebound.
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            recyclerView.getChildAt(i).setNextFocusUpId(nextFocusView.getId());
        }
    }
}
