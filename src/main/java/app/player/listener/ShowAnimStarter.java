/*
 * On the UI thread, starts the animator's stored show animation on the target view of the
 * ShowControlsTask that posted it.
 */
package app.player.listener;

public class ShowAnimStarter implements Runnable {

    public final ShowControlsTask showControlsTask;

    public ShowAnimStarter(ShowControlsTask task) {
        this.showControlsTask = task;
    }

    @Override
    public void run() {
        this.showControlsTask.targetView.startAnimation(ControlsAnimator.getShowAnimation(this.showControlsTask.animator));
    }

}
