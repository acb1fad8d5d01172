/*
 * The detail page's handler of cover events: the full-screen toggle grows the video box to the
 * screen (and locks the page's scrolling) or puts it back.
 */
package app.vod.ui.player;

import android.os.Bundle;
import android.view.ViewGroup;

import com.calvemex.android.player.BaseVideoViewActivity;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import app.media.player.base.event.EventHandler;
import app.vod.ui.player.cover.KeyEventCover;

public class PlayerEventHandler extends EventHandler {
    public final BaseVideoViewActivity activity;
    /**
     * Size of the video box saved on entering full screen and restored on leaving; they keep their
     * values between toggles.
     */
    private int width, height;

    public PlayerEventHandler(BaseVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAssistHandle(BaseVideoView view, int eventCode, Bundle bundle) {
        // Every other cover event is ignored.
        if (eventCode != KeyEventCover.EVENT_TOGGLE_SCREEN) {
            return;
        }
        ViewGroup.LayoutParams lp = activity.layoutVideoView.getLayoutParams();
        activity.isFullScreen = !activity.isFullScreen;
        if (activity.isFullScreen) {
            // Saved before being overwritten so the next toggle can restore them; MATCH_PARENT or
            // WRAP_CONTENT values are saved and restored as those constants.
            width = lp.width;
            height = lp.height;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height is the display's height in pixels, e.g. 1080 on a 1920×1080 screen; the
            // page is scrolled to the top so the box fills the view.
            lp.height = activity.getResources().getDisplayMetrics().heightPixels;
            activity.nestedScrollView.scrollTo(0, 0);
        } else {
            lp.width = width;
            lp.height = height;
        }
        // Scrolling is locked while in full screen and unlocked on return; setLayoutParams then
        // applies the new size.
        activity.nestedScrollView.setLocked(activity.isFullScreen);
        activity.layoutVideoView.setLayoutParams(lp);
    }
}
