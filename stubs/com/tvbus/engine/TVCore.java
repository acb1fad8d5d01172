/*
 * Stand-in for the TVBus P2P engine (com.tvbus.engine.TVCore, native libtvcore). init reports
 * {"tvcore":0}; start(tvbus://<channel>) reports onStart, then fetches the channel's stream from
 * localServer (/tvbus/<channel>.wav) and reports what happened: onPrepared with the channel's http
 * and hls addresses there and onInfo with the download rate it measured (bytes/s), or onStop
 * {"errno":-100} when the source cannot be had; stop reports onStop {"errno":0}. A start of
 * anything but tvbus:// reports onStop {"errno":-100}. Events reach the listener on the main
 * thread, as the engine's own thread is handed over there.
 */
package com.tvbus.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class TVCore {
    /** Where the engine fetches and serves the channels (the real one listens on 127.0.0.1). */
    public static String localServer = "http://127.0.0.1:8902";
    private static TVCore instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TVListener listener;
    /** The channel started last and not stopped since; a fetch of another reports nothing. */
    private String started;

    public static synchronized TVCore getInstance() {
        if (instance == null) {
            instance = new TVCore();
        }
        return instance;
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        post(() -> listener.onInited("{\"tvcore\":0}"));
    }

    public void start(String url) {
        if (url == null || !url.startsWith("tvbus://")) {
            post(() -> listener.onStop("{\"errno\":-100}"));
            return;
        }
        started = url;
        String base = localServer + "/tvbus/" + url.substring("tvbus://".length());
        post(() -> listener.onStart("{\"url\":\"" + url + "\"}"));
        new Thread(() -> {
            long begin = System.nanoTime(), bytes;
            try (InputStream in = new URL(base + ".wav").openStream()) {
                bytes = in.transferTo(OutputStream.nullOutputStream());
            } catch (Exception e) {
                bytes = -1;
            }
            long rate = bytes * 1000000000L / Math.max(1, System.nanoTime() - begin);
            post(() -> {
                if (!url.equals(started)) {
                    return;
                }
                if (rate < 0) {
                    listener.onStop("{\"errno\":-100}");
                    return;
                }
                listener.onPrepared("{\"http\":\"" + base + ".wav\",\"hls\":\"" + base + ".m3u8\"}");
                listener.onInfo("{\"download_rate\":" + rate + "}");
            });
        }).start();
    }

    public void stop() {
        started = null;
        handler.removeCallbacksAndMessages(null);
        post(() -> listener.onStop("{\"errno\":0}"));
    }

    public void quit() {
        post(() -> listener.onQuit("{}"));
    }

    private void post(Runnable r) {
        if (listener != null) {
            handler.post(r);
        }
    }
}
