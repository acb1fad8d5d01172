/*
 * Base class with two public int fields that subclasses inherit: initialState starts at 0 and
 * defaultState at 2.
 */
package app.player.listener;

public abstract class AbstractPlaybackState {

    public int initialState = 0;

    public int defaultState = 2;
}
