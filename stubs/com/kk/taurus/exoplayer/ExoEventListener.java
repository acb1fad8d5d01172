/*
 * Stand-in for PlayerBase's ExoMediaPlayer event listener (served by no registry): prepared
 * (-99018, then the pending start position), buffering (-99010/-99011), seek done (-99014),
 * complete (-99016), play/pause (-99004/-99005) and errors (-88xxx).
 */
package com.kk.taurus.exoplayer;

import android.os.Bundle;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.kk.taurus.playerbase.event.BundlePool;

/**
 * Turns ExoPlayer callbacks into the player's status and event codes. I/O errors
 * (PlaybackException codes 2000 to 2999) map to -88015 and all other errors to -88011.
 */
public class ExoEventListener implements Player.Listener {
    private final ExoMediaPlayer player;

    public ExoEventListener(ExoMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        player.submitBufferingUpdate(player.mInternalPlayer.getBufferedPercentage(), null);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (player.isPreparing && state == Player.STATE_READY) {
            player.isPreparing = false;
            player.updateStatus(2);
            player.submitPlayerEvent(-99018, null);
            if (player.mStartPos > 0) {
                player.mInternalPlayer.seekTo(player.mStartPos);
                player.mStartPos = -1;
            }
            if (player.mInternalPlayer.getPlayWhenReady()) player.updateStatus(3);
        }
        if (state == Player.STATE_BUFFERING && !player.isBuffering) {
            player.isBuffering = true;
            player.submitPlayerEvent(-99010, null);
        } else if (state == Player.STATE_READY && player.isBuffering) {
            player.isBuffering = false;
            player.submitPlayerEvent(-99011, null);
        }
        if (state == Player.STATE_READY && player.isPendingSeek) {
            player.isPendingSeek = false;
            player.submitPlayerEvent(-99014, null);
        }
        if (state == Player.STATE_ENDED) {
            player.updateStatus(6);
            player.submitPlayerEvent(-99016, null);
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (player.isPreparing) return;
        if (playWhenReady) {
            player.updateStatus(3);
            player.submitPlayerEvent(-99004, null);
        } else {
            player.updateStatus(4);
            player.submitPlayerEvent(-99005, null);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        player.updateStatus(-1);
        Bundle bundle = BundlePool.obtain();
        bundle.putString("string_data", error.getMessage());
        int code = error.errorCode >= 2000 && error.errorCode < 3000 ? -88015 : -88011;
        player.submitErrorEvent(code, bundle);
    }
}
