/*
 * Stand-in for the TVBus P2P engine (com.tvbus.engine.TVCore, native libtvcore). init reports
 * {"tvcore":0}; start(tvbus://<channel>) reports onStart, then onPrepared with the local http and
 * hls addresses of the channel, served by localServer, and onInfo with the download rate; stop
 * reports onStop {"errno":0}. A start of anything but tvbus:// reports onStop {"errno":-100}.
 * Events reach the listener on the main thread, as the engine's own thread is handed over there.
 */
package com.tvbus.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TVCore {
    /** Where the engine serves the channels it fetched (the real one listens on 127.0.0.1). */
    public static String localServer = "http://127.0.0.1:8902";
    private static TVCore instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TVListener listener;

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
        String channel = url.substring("tvbus://".length());
        String base = localServer + "/tvbus/" + channel;
        post(() -> listener.onStart("{\"url\":\"" + url + "\"}"));
        post(() -> listener.onPrepared("{\"http\":\"" + base + ".ts\",\"hls\":\"" + base + ".m3u8\"}"));
        post(() -> listener.onInfo("{\"download_rate\":" + (channel.length() * 1024) + "}"));
    }

    public void stop() {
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
