/*
 * Starts the stored hide animation on the target view and sets the view GONE in the same UI-thread
 * step, so the view leaves the layout as the animation begins.
 */
package app.player.listener;

import android.view.View;

public class HideAnimStarter implements Runnable {

    public final HideControlsTask hideControlsTask;

    public HideAnimStarter(HideControlsTask task) {
        this.hideControlsTask = task;
    }

    @Override
    public void run() {
        this.hideControlsTask.targetView.startAnimation(ControlsAnimator.getHideAnimation(this.hideControlsTask.animator));
        this.hideControlsTask.targetView.setVisibility(View.GONE);
    }

}
