/*
 * The data provider of the VOD player: play(DataSource) resolves the episode's url, then
 * startPlayback hands it to the video view; errors go to the covers.
 */
package app.media.base.player.provider;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.provider.BaseDataProvider;

public abstract class BasePlayController extends BaseDataProvider {
    public boolean backPressed;

    public abstract void play(DataSource data);

    @Override
    public void handleSourceData(DataSource sourceData) {
        play(sourceData);
    }

    public void startLoading() {
        onProviderDataStart();
    }

    public void startPlayback(DataSource data) {
        onProviderMediaDataSuccess(data);
    }

    public void playDirect(DataSource data) {
        startPlayback(data);
    }

    public void onError(int code, Bundle bundle) {
        onProviderError(code, bundle);
    }

    public void notifyEvent(int code, Bundle bundle) {
        onProviderError(code, bundle);
    }

    public void dispatchEvent(int code, Bundle bundle) {
        onProviderError(code, bundle);
    }

    /** Plays the same source again. */
    public void reload(DataSource data) {
        play(data);
    }

    public void setBackPressed(boolean backPressed) {
        this.backPressed = backPressed;
    }
}
