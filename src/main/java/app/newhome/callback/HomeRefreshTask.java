/*
 * Runnable that shows a tab's content without a network request: it binds its url string into the
 * activity's content container at position and records that position as current. These are the
 * same two steps HomeInfoCallback runs on a non-silent success.
 */
package app.newhome.callback;

import com.calvemex.android.newhome.NewHomeStarActivity;

/** 首页刷新任务 */
public class HomeRefreshTask implements Runnable {

    public final NewHomeStarActivity activity;
    public final String url;
    public final int position;

    public HomeRefreshTask(NewHomeStarActivity activity, String url, int position) {
        this.activity = activity;
        this.url = url;
        this.position = position;
    }

    @Override
    public void run() {
        com.calvemex.android.newhome.NewHomeStarActivity.getContentAdapter(activity).bindData(url, com.calvemex.android.newhome.NewHomeStarActivity.getContentContainer(activity), position);
        com.calvemex.android.newhome.NewHomeStarActivity.setCurrentPosition(activity, position);
    }
}
