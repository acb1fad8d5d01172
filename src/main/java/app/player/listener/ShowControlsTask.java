/*
 * Runs from ControlsAnimator.show through TaskExecutor. It cancels any show animation still stored
 * on the animator, loads right_in only when none is stored, and then posts ShowAnimStarter to the
 * activity's UI thread, where the view starts animating.
 */
package app.player.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.yby.v13.venus.tv.R;

public class ShowControlsTask implements Runnable {

    public final Context context;
    public final Activity activity;
    public final View targetView;
    public final ControlsAnimator animator;

    public ShowControlsTask(ControlsAnimator animator, Context context, Activity activity, View targetView) {
        this.animator = animator;
        this.context = context;
        this.activity = activity;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        if (ControlsAnimator.getShowAnimation(this.animator) != null) {
            ControlsAnimator.getShowAnimation(this.animator).cancel();
        }
        // A cancelled animation stays stored, so right_in is loaded once per animator and reused
        // on every later show.
        if (ControlsAnimator.getShowAnimation(this.animator) == null) {
            ControlsAnimator.setShowAnimation(this.animator, AnimationUtils.loadAnimation(this.context, R.anim.right_in));
        }
        this.activity.runOnUiThread(new ShowAnimStarter(this));
    }

}
