/*
 * Runnable that marks the second-level screen's search layout and filter button as focusable, so
 * both can take focus.
 */
package app.newhome.callback;

import com.calvemex.android.newhome.NewSecondStarActivity;

public class SecondFocusRunnable implements Runnable {

    public final NewSecondStarActivity activity;

    public SecondFocusRunnable(NewSecondStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewSecondStarActivity.getSearchLayout(activity).setFocusable(true);
        NewSecondStarActivity.getFilterButton(activity).setFocusable(true);
    }
}
