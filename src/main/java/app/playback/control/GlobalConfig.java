/*
 * The older player's settings: stream host -> IP, and whether a delay check follows a start.
 */
package app.playback.control;

import java.util.HashMap;
import java.util.Map;

public class GlobalConfig {
    public static Map<String, String> hostIpMap = new HashMap<>();
    public static boolean delayCheckEnabled = false;
}
