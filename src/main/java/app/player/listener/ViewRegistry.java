/*
 * Keeps playback states by string key in one static map shared by every instance; registering a
 * repeated key replaces the earlier entry.
 */
package app.player.listener;

import java.util.HashMap;
import java.util.Map;

public class ViewRegistry {

    public static Map<String, AbstractPlaybackState> registry = new HashMap<>();

    public void register(String key, AbstractPlaybackState view) {
        registry.put(key, view);
    }

}
