/*
 * Stand-in for PlayerBase's BaseDataProvider: turns a DataSource into a playable one and tells
 * the video view when loading starts, when the media is ready, or that it failed.
 */
package com.kk.taurus.playerbase.provider;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;

public abstract class BaseDataProvider {
    private OnProviderListener listener;

    public interface OnProviderListener {
        void onProviderDataStart();

        void onProviderMediaDataSuccess(DataSource dataSource);

        void onProviderError(int code, Bundle bundle);
    }

    public void setOnProviderListener(OnProviderListener listener) {
        this.listener = listener;
    }

    public abstract void handleSourceData(DataSource sourceData);

    public abstract void cancel();

    public abstract void destroy();

    protected void onProviderDataStart() {
        if (listener != null) listener.onProviderDataStart();
    }

    protected void onProviderMediaDataSuccess(DataSource dataSource) {
        if (listener != null) listener.onProviderMediaDataSuccess(dataSource);
    }

    protected void onProviderError(int code, Bundle bundle) {
        if (listener != null) listener.onProviderError(code, bundle);
    }
}
