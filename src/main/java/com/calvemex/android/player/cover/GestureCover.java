/*
 * The touch-gesture layer of the player. It adds no view: a tap reaches the video box, whose
 * click toggles full screen through KeyEventCover.
 */
package com.calvemex.android.player.cover;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.BaseCover;

public class GestureCover extends BaseCover {
    public GestureCover(Context context) {
        super(context);
    }
}
