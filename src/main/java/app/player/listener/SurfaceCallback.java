/*
 * Ties the second player to a SurfaceView's lifecycle: it attaches the surface when it is created
 * and clears the second player's video surface when it is destroyed.
 */
package app.player.listener;

import android.view.SurfaceHolder;

import com.live.palyer.MyPlayerActivity;

/**
 * SurfaceView 回调
 */
public class SurfaceCallback implements SurfaceHolder.Callback {
    private final MyPlayerActivity activity;

    public SurfaceCallback(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MyPlayerActivity.callAttachPipSurface(activity);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // no-op
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player may not exist yet when the surface goes away, so the call is skipped when it
        // is null.
        if (MyPlayerActivity.getPipPlayer(activity) != null) {
            MyPlayerActivity.getPipPlayer(activity).clearVideoSurface();
        }
    }
}
