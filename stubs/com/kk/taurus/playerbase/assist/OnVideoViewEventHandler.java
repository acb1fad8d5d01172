/*
 * Stand-in for PlayerBase's OnVideoViewEventHandler: handles the covers' events for a video view.
 */
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.widget.BaseVideoView;

public class OnVideoViewEventHandler {
    public void onAssistHandle(BaseVideoView view, int eventCode, Bundle bundle) {
    }
}
