/*
 * Stand-in for the TVBus SDK's listener (com.tvbus.engine.TVListener): the engine's events as JSON.
 */
package com.tvbus.engine;

public interface TVListener {
    void onInited(String result);

    void onStart(String result);

    void onPrepared(String result);

    void onInfo(String result);

    void onStop(String result);

    void onQuit(String result);
}
