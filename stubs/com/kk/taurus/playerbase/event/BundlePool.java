/*
 * Stand-in for PlayerBase's BundlePool: a Bundle for an event's arguments.
 */
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public class BundlePool {
    public static Bundle obtain() {
        return new Bundle();
    }
}
