/*
 * Stand-in for PlayerBase's ReceiverGroup: the covers of a video view by key, and their values.
 */
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReceiverGroup {
    private final Map<String, BaseCover> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue;
    OnReceiverEventListener receiverListener;

    public interface OnReceiverEventListener {
        void onReceiverEvent(int eventCode, Bundle bundle);
    }

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue == null ? new GroupValue() : groupValue;
    }

    public void addReceiver(String key, BaseCover cover) {
        // No onReceiverBind call follows, which PlayerBase makes on a receiver as it joins a
        // group.
        cover.attach(this);
        receivers.put(key, cover);
    }

    public BaseCover getReceiver(String key) {
        return receivers.get(key);
    }

    public Iterable<BaseCover> receivers() {
        return receivers.values();
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        this.receiverListener = listener;
    }
}
