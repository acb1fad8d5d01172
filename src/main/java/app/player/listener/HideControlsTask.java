/*
 * Runs from ControlsAnimator.hide through TaskExecutor. It cancels any hide animation still
 * stored, loads right_out only when none is stored, and then posts HideAnimStarter to the
 * activity's UI thread to animate and hide the view.
 */
package app.player.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.yby.v13.venus.tv.R;

public class HideControlsTask implements Runnable {

    public final Context context;
    public final Activity activity;
    public final View targetView;
    public final ControlsAnimator animator;

    public HideControlsTask(ControlsAnimator animator, Context context, Activity activity, View targetView) {
        this.animator = animator;
        this.context = context;
        this.activity = activity;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        if (ControlsAnimator.getHideAnimation(this.animator) != null) {
            ControlsAnimator.getHideAnimation(this.animator).cancel();
        }
        // A cancelled animation stays stored, so right_out is loaded once per animator and reused
        // afterwards.
        if (ControlsAnimator.getHideAnimation(this.animator) == null) {
            ControlsAnimator.setHideAnimation(
                    this.animator,
                    AnimationUtils.loadAnimation(this.context, R.anim.right_out));
        }
        this.activity.runOnUiThread(new HideAnimStarter(this));
    }

}
