package app.playback.control;

import android.view.KeyEvent;
import android.view.View;

import com.jalderen.player.LiveBackActivity;

/** LEFT/RIGHT on LiveBackActivity's seek bar step back/forward and keep the control bar up. */
public class SeekKeyListener implements View.OnKeyListener {
    private final LiveBackActivity activity;

    public SeekKeyListener(LiveBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            activity.seekByStep(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
            LiveBackActivity.setTickCount(activity, 0);
            return true;
        }
        return false;
    }
}
