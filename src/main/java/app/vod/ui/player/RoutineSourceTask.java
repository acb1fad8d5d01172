/*
 * Switches the detail page to the routine source (see SourceTask).
 */
package app.vod.ui.player;

import com.calvemex.android.player.BaseVideoViewActivity;

public class RoutineSourceTask extends SourceTask {
    public RoutineSourceTask(BaseVideoViewActivity activity) {
        super(activity, true);
    }
}
