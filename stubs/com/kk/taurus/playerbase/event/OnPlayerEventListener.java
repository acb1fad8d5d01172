/*
 * Stand-in for PlayerBase's player event listener (player and error events, one callback each).
 */
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int errorCode, Bundle bundle);
}
