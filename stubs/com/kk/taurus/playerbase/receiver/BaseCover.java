/*
 * Stand-in for PlayerBase's BaseCover: a receiver of the player's events, with an optional view
 * laid over the video, able to send its own events to the video view.
 */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class BaseCover {
    private final Context context;
    private View view;
    private ReceiverGroup group;

    public BaseCover(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected View onCreateCoverView(Context context) {
        return null;
    }

    public View getView() {
        if (view == null) view = onCreateCoverView(context);
        return view;
    }

    void attach(ReceiverGroup group) {
        this.group = group;
    }

    public GroupValue getGroupValue() {
        return group.getGroupValue();
    }

    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    public void onErrorEvent(int errorCode, Bundle bundle) {
    }

    /** Sends an event of this cover to the video view's event handler. */
    protected void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (group != null && group.receiverListener != null) group.receiverListener.onReceiverEvent(eventCode, bundle);
    }
}
