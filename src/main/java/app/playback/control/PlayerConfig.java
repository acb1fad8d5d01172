/*
 * Debug switch of the older player's seek logging.
 */
package app.playback.control;

public class PlayerConfig {
    public static boolean debug = false;
}
