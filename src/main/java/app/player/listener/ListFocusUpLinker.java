/*
 * Posted as a Runnable; when run, it points the up-focus of every child now attached to the
 * RecyclerView at nextFocusView's id.
 */
package app.player.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.live.palyer.MyPlayerActivity;

/**
 * 将列表各子项的向上焦点指向指定View
 */
public class ListFocusUpLinker implements Runnable {

    private final MyPlayerActivity activity;
    private final RecyclerView recyclerView;
    private final View nextFocusView;

    public ListFocusUpLinker(MyPlayerActivity activity, RecyclerView recyclerView, View nextFocusView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.nextFocusView = nextFocusView;
    }

    @Override
    public void run() {
        // getChildCount counts only attached children, so rows bound later keep their own up-focus
        // unless this runs again.
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            recyclerView.getChildAt(i).setNextFocusUpId(nextFocusView.getId());
        }
    }
}
