/*
 * Stand-in for PlayerBase's ExoMediaPlayer video listener (served by no registry): video size
 * (-99017) and the first rendered frame (STARTED, -99015).
 */
package com.kk.taurus.exoplayer;

import android.os.Bundle;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.kk.taurus.playerbase.event.BundlePool;

public class ExoVideoListener implements Player.Listener {
    private final ExoMediaPlayer player;

    public ExoVideoListener(ExoMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        player.mVideoWidth = videoSize.width;
        player.mVideoHeight = videoSize.height;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_arg1", videoSize.width);
        bundle.putInt("int_arg2", videoSize.height);
        bundle.putInt("int_arg3", 0);
        bundle.putInt("int_arg4", 0);
        player.submitPlayerEvent(-99017, bundle);
    }

    @Override
    public void onRenderedFirstFrame() {
        player.updateStatus(3);
        player.submitPlayerEvent(-99015, null);
    }
}
