/*
 * Stand-in for PlayerBase's BaseVideoView: a FrameLayout hosting the video surface and the cover
 * views. Its internal player is made from the default decoder plan (PlayerConfig); a data
 * provider, when set, resolves each DataSource before the player gets it. Player, error and
 * provider events go to every cover; the covers' own events go to the event handler.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.BaseInternalPlayer;
import com.kk.taurus.playerbase.provider.BaseDataProvider;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class BaseVideoView extends FrameLayout implements OnPlayerEventListener {
    /** Provider events to the covers: loading started, and failed. */
    public static final int PROVIDER_DATA_START = -77001, PROVIDER_DATA_ERROR = -77003;
    private BaseInternalPlayer player;
    private BaseDataProvider provider;
    private DataSource dataSource;
    private ReceiverGroup group;
    private OnVideoViewEventHandler eventHandler;
    private float left = 1f, right = 1f;
    private int lastPosition;

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The player of the default decoder plan, made when first needed. */
    public BaseInternalPlayer getPlayer() {
        if (player == null) {
            DecoderPlan plan = PlayerConfig.getDefaultPlan();
            if (plan == null) return null;
            try {
                player = (BaseInternalPlayer) Class.forName(plan.getClassPath()).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("decoder plan " + plan.getClassPath(), e);
            }
            player.setOnPlayerEventListener(this);
            player.setVolume(left, right);
        }
        return player;
    }

    public void setReceiverGroup(ReceiverGroup group) {
        this.group = group;
        group.setOnReceiverEventListener((code, bundle) -> {
            if (eventHandler != null) eventHandler.onAssistHandle(this, code, bundle);
        });
        for (BaseCover cover : group.receivers()) {
            View v = cover.getView();
            if (v != null) addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setEventHandler(OnVideoViewEventHandler handler) {
        this.eventHandler = handler;
    }

    /** 1 = SurfaceView, the only render this stand-in has. */
    public void setRenderType(int type) {
        // The type is ignored and each call adds one more SurfaceView below the covers; PlayerBase
        // also offers a TextureView render (type 0) and swaps out the old render.
        SurfaceView surface = new SurfaceView(getContext());
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                if (getPlayer() != null) player.setDisplay(holder);
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVolume(float left, float right) {
        this.left = left;
        this.right = right;
        if (player != null) player.setVolume(left, right);
    }

    public void setDataProvider(BaseDataProvider provider) {
        this.provider = provider;
        provider.setOnProviderListener(new BaseDataProvider.OnProviderListener() {
            public void onProviderDataStart() {
                onPlayerEvent(PROVIDER_DATA_START, null);
            }

            public void onProviderMediaDataSuccess(DataSource ds) {
                play(ds);
            }

            public void onProviderError(int code, Bundle bundle) {
                onErrorEvent(PROVIDER_DATA_ERROR, bundle);
            }
        });
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void start() {
        if (dataSource == null) return;
        if (provider != null) provider.handleSourceData(dataSource);
        else play(dataSource);
    }

    private void play(DataSource ds) {
        if (getPlayer() == null) return;
        player.setDataSource(ds);
        player.start(ds.getStartPos());
    }

    public void rePlay(int msc) {
        if (dataSource == null) return;
        dataSource.setStartPos(msc);
        start();
    }

    public int getState() {
        return player == null ? 0 : player.getState();
    }

    public boolean isInPlaybackState() {
        int s = getState();
        return s != -2 && s != -1 && s != 0 && s != 1 && s != 5;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** The position now, or where playback was when it stopped. */
    public int getCurrentPosition() {
        if (player != null && isInPlaybackState()) lastPosition = player.getCurrentPosition();
        return lastPosition;
    }

    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public void seekTo(int msc) {
        if (player != null) player.seekTo(msc);
    }

    public void pause() {
        getCurrentPosition();
        if (player != null) player.pause();
    }

    public void resume() {
        if (player != null) player.resume();
    }

    public void stop() {
        getCurrentPosition();
        if (player != null) player.stop();
    }

    public void stopPlayback() {
        stop();
        if (player != null) player.destroy();
        player = null;
        if (provider != null) provider.destroy();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Events go only to the covers; PlayerBase's view also acts on them itself, such as
        // resizing its render on a size change, and passes them to listeners the app sets.
        if (group != null) for (BaseCover c : group.receivers()) c.onPlayerEvent(eventCode, bundle);
    }

    @Override
    public void onErrorEvent(int errorCode, Bundle bundle) {
        if (group != null) for (BaseCover c : group.receivers()) c.onErrorEvent(errorCode, bundle);
    }
}
