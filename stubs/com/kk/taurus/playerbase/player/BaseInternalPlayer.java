/*
 * Stand-in for PlayerBase's BaseInternalPlayer: the decoder behind BaseVideoView. It keeps the
 * state (END -2, ERROR -1, IDLE 0, INITIALIZED 1, PREPARED 2, STARTED 3, PAUSED 4, STOPPED 5,
 * PLAYBACK_COMPLETE 6) and hands player and error events to the view.
 */
package com.kk.taurus.playerbase.player;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.kk.taurus.playerbase.entity.AudioTrack;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

import java.util.List;

public abstract class BaseInternalPlayer {
    private int state = 0;
    private OnPlayerEventListener listener;

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void updateStatus(int status) {
        state = status;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", status);
        submitPlayerEvent(-99031, bundle);
    }

    public void submitPlayerEvent(int eventCode, Bundle bundle) {
        if (listener != null) listener.onPlayerEvent(eventCode, bundle);
    }

    /**
     * Errors reach the same listener as player events, whereas PlayerBase hands them to a separate
     * error-event listener.
     */
    public void submitErrorEvent(int errorCode, Bundle bundle) {
        if (listener != null) listener.onErrorEvent(errorCode, bundle);
    }

    /**
     * Buffering is sent as a player event with the percent under int_data; PlayerBase keeps the
     * percent and gives it to its own buffering listener.
     */
    public void submitBufferingUpdate(int percent, Bundle bundle) {
        Bundle b = bundle == null ? BundlePool.obtain() : bundle;
        b.putInt("int_data", percent);
        submitPlayerEvent(-99012, b);
    }

    public abstract void setDataSource(DataSource dataSource);
    public abstract void setDisplay(SurfaceHolder surfaceHolder);
    public abstract void setSurface(Surface surface);
    public abstract void setVolume(float left, float right);
    public abstract void setSpeed(float speed);
    public abstract void setLooping(boolean looping);
    public abstract boolean isPlaying();
    public abstract int getCurrentPosition();
    public abstract int getDuration();
    public abstract int getAudioSessionId();
    public abstract int getVideoWidth();
    public abstract int getVideoHeight();
    public abstract void start();
    public abstract void start(int msc);
    public abstract void pause();
    public abstract void resume();
    public abstract void seekTo(int msc);
    public abstract void stop();
    public abstract void reset();
    public abstract void destroy();
    public abstract List<AudioTrack> getAudioTrack();
    public abstract void selectTrack(AudioTrack track);
    public abstract long getNetSpeed(Context context);
}
