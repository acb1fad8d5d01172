/*
 * The control panel's analytics hook; it records nothing.
 */
package app.playback.control;

public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }
}
