/*
 * Stand-in for the device's voice engine (a TV remote's speech service, which a JVM host has
 * not): it keeps its settings and, started, listens for nothing, so no result ever arrives.
 */
package app.voice.core.engine;

import android.content.Context;

import app.home.base.voice.RecognizerCallback;

public class VoiceRecognizer {
    private static final VoiceRecognizer INSTANCE = new VoiceRecognizer();
    public static VoiceRecognizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setInterval(int ms) {
    }

    public void setCallback(RecognizerCallback callback) {
    }

    public void start() {
    }

    public void await() {
    }
}
