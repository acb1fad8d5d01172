/*
 * A spinner over the video while the source is resolved, prepared or buffering.
 */
package app.vod.ui.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import app.player.download.PlayController;

public class LoadingCover extends BaseCover {
    public PlayController playController;

    public LoadingCover(Context context) {
        super(context);
    }

    public void setPlayController(PlayController playController) {
        this.playController = playController;
    }

    @Override
    protected View onCreateCoverView(Context context) {
        FrameLayout box = new FrameLayout(context);
        box.addView(new ProgressBar(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        box.setVisibility(View.GONE);
        return box;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case BaseVideoView.PROVIDER_DATA_START:
            case -99001: // data source set
            case -99010: // buffering
                getView().setVisibility(View.VISIBLE);
                break;
            case -99011:
            case -99015:
            case -99016:
            case -99018:
            case -99007:
                getView().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int errorCode, Bundle bundle) {
        getView().setVisibility(View.GONE);
    }
}
