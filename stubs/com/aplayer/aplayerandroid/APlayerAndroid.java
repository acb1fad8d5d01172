/*
 * Stand-in for the APlayer SDK (com.aplayer:aplayerandroid, native, not served). open(url)
 * reads the URL over HTTP on a worker thread; an HLS playlist's #EXTINF lengths give the
 * duration. Listeners are called on the main thread. States as the SDK numbers them: 0 READY,
 * 1 OPENING, 3 PAUSED, 4 PLAYING. The position advances with the clock while playing.
 */
package com.aplayer.aplayerandroid;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * open bumps a counter so that a reply from an earlier open, or one arriving after close, is
 * dropped in opened. A successful fetch moves the state from 1 to 3 and fires the buffer, success
 * and complete listeners; a failure returns it to 0. play and pause toggle 3 and 4. Only a
 * getPosition call while playing notices the end, clamps to the duration and posts the complete
 * listener.
 */
public class APlayerAndroid {
    public interface OnOpenSuccessListener { void onOpenSuccess(); }
    public interface OnPlayStateChangeListener { void onPlayStateChange(int cur, int pre); }
    public interface OnOpenCompleteListener { void onOpenComplete(boolean success); }
    public interface OnPlayCompleteListener { void onPlayComplete(String ret); }
    public interface OnBufferListener { void onBuffer(int progress); }
    public interface OnSeekCompleteListener { void onSeekComplete(); }
    public interface OnSurfaceDestroyListener { void onSurfaceDestroy(); }
    public interface OnShowSubtitleListener { void onShowSubtitle(String subtitle); }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnOpenSuccessListener openSuccess;
    private OnPlayStateChangeListener stateChange;
    private OnOpenCompleteListener openComplete;
    private OnPlayCompleteListener playComplete;
    private OnBufferListener buffer;
    private OnSeekCompleteListener seekComplete;
    private int state;
    private int duration;
    private int position;
    private long playingSince;
    private int opened;

    public void useSystemPlayer(boolean system) {
    }

    public void setView(SurfaceView view) {
    }

    public synchronized void open(final String url) {
        final int id = ++opened;
        setState(1);
        new Thread(() -> {
            int ms = -1;
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (r.isSuccessful()) {
                    ms = 0;
                    for (String line : r.body().string().split("\n")) {
                        if (line.startsWith("#EXTINF:")) {
                            ms += (int) (Float.parseFloat(line.substring(8).split(",")[0]) * 1000);
                        }
                    }
                }
            } catch (Exception e) {
                ms = -1;
            }
            final int length = ms;
            main.post(() -> opened(id, length));
        }).start();
    }

    private synchronized void opened(int id, int length) {
        if (id != opened || state != 1) {
            return;
        }
        if (length < 0) {
            setState(0);
            if (openComplete != null) openComplete.onOpenComplete(false);
            return;
        }
        duration = length;
        position = 0;
        setState(3);
        if (buffer != null) buffer.onBuffer(100);
        if (openSuccess != null) openSuccess.onOpenSuccess();
        if (openComplete != null) openComplete.onOpenComplete(true);
    }

    public synchronized void play() {
        if (state == 3) {
            playingSince = SystemClock.uptimeMillis();
            setState(4);
        }
    }

    public synchronized void pause() {
        if (state == 4) {
            position = getPosition();
            setState(3);
        }
    }

    public synchronized void close() {
        opened++;
        position = 0;
        duration = 0;
        setState(0);
    }

    public void destroy() {
        close();
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized int getDuration() {
        return duration;
    }

    public synchronized int getPosition() {
        if (state != 4) {
            return position;
        }
        int now = position + (int) (SystemClock.uptimeMillis() - playingSince);
        if (now >= duration) {
            position = duration;
            setState(3);
            if (playComplete != null) main.post(() -> playComplete.onPlayComplete("0x0"));
        }
        return Math.min(now, duration);
    }

    public synchronized void setPosition(int ms) {
        position = Math.max(0, Math.min(ms, duration));
        playingSince = SystemClock.uptimeMillis();
        if (seekComplete != null) main.post(() -> seekComplete.onSeekComplete());
    }

    private void setState(int cur) {
        int pre = state;
        state = cur;
        if (stateChange != null && pre != cur) main.post(() -> stateChange.onPlayStateChange(cur, pre));
    }

    public void setOnOpenSuccessListener(OnOpenSuccessListener l) { openSuccess = l; }
    public void setOnPlayStateChangeListener(OnPlayStateChangeListener l) { stateChange = l; }
    public void setOnOpenCompleteListener(OnOpenCompleteListener l) { openComplete = l; }
    public void setOnPlayCompleteListener(OnPlayCompleteListener l) { playComplete = l; }
    public void setOnBufferListener(OnBufferListener l) { buffer = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { seekComplete = l; }
    public void setOnSurfaceDestroyListener(OnSurfaceDestroyListener l) { }
    public void setOnShowSubtitleListener(OnShowSubtitleListener l) { }
}
