/*
 * Switches the detail page to the fast source (see SourceTask).
 */
package app.vod.ui.player;

import com.calvemex.android.player.BaseVideoViewActivity;

public class FastSourceTask extends SourceTask {
    public FastSourceTask(BaseVideoViewActivity activity) {
        super(activity, false);
    }
}
