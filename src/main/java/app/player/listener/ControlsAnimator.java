/*
 * Shows and hides a control view with slide animations. The animations are kept on this object and
 * shared by the task classes, which reach them through the static accessors. Each call queues a
 * task on TaskExecutor, and that task prepares the animation and posts the actual start back to
 * the UI thread.
 */
package app.player.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.concurrent.TaskExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ControlsAnimator {

    public Animation showAnimation;

    public Animation hideAnimation;

    public SimpleDateFormat mFormat;

    /**
     * Show the target view
     *
     * @param context view's context.
     * @param activity view's activity.
     * @param targetView view to show
     * @param textView  Time text view
     */
    public void show(final Context context, final Activity activity, final View targetView, final TextView textView) {
        // A view that is already visible is left alone, so repeated show calls neither restart the
        // animation nor refresh the clock text.
        if (targetView.getVisibility() == View.VISIBLE) {
            return;
        }
        // The view becomes visible before its animation is queued, and the text view gets the
        // current HH:mm from a formatter that is created on first use.
        targetView.setVisibility(View.VISIBLE);
        Date time = new Date();
        if (mFormat == null) {
            mFormat = new SimpleDateFormat("HH:mm");
        }
        String timeText = mFormat.format(time);
        textView.setText(timeText);
        TaskExecutor.getInstance().execute(new ShowControlsTask(this, context, activity, targetView));
    }

    /**
     * Hide the target view
     *
     * @param context view's context.
     * @param activity view's activity.
     * @param targetView view to hide
     */

    public void hide(final Context context, final Activity activity, final View targetView) {
        // Has no visibility check: every call queues a HideControlsTask, which ends with the view
        // GONE.
        TaskExecutor.getInstance().execute(new HideControlsTask(this, context, activity, targetView));
    }

    public static Animation getShowAnimation(ControlsAnimator animator) {
        return animator.showAnimation;
    }

    public static Animation getHideAnimation(ControlsAnimator animator) {
        return animator.hideAnimation;
    }

    public static Animation setShowAnimation(ControlsAnimator animator, Animation showAnimation) {
        animator.showAnimation = showAnimation;
        return showAnimation;
    }

    public static Animation setHideAnimation(ControlsAnimator animator, Animation hideAnimation) {
        animator.hideAnimation = hideAnimation;
        return hideAnimation;
    }

}
