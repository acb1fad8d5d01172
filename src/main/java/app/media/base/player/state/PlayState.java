/*
 * The VOD player's state and the way the current url was reached (2 = CDN fallback).
 */
package app.media.base.player.state;

public class PlayState {
    public static volatile int state;
    public static volatile int method;

    public static void setState(int s) {
        state = s;
    }

    public static void setMethod(int m) {
        method = m;
    }
}
