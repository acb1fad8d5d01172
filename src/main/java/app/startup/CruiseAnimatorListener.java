/*
 * Tracks on OneKeyCruiseActivity whether an animation has finished. Start clears the flag, end or
 * cancel sets it, and start and end are also logged under the activity's tag.
 */
package app.startup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import com.calvemex.android.activity.OneKeyCruiseActivity;

public class CruiseAnimatorListener extends AnimatorListenerAdapter {

    public final OneKeyCruiseActivity activity;

    public CruiseAnimatorListener(OneKeyCruiseActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * A cancelled animation also counts as finished. For Animator, onAnimationEnd follows a cancel
     * as well, so the flag is set twice with the same value.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        OneKeyCruiseActivity.setAnimationFinished(activity, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.i(OneKeyCruiseActivity.getTag(activity), "onAnimationEnd");
        OneKeyCruiseActivity.setAnimationFinished(activity, true);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        OneKeyCruiseActivity.setAnimationFinished(activity, false);
        Log.i(OneKeyCruiseActivity.getTag(activity), "onAnimationStart");
    }
}
