/*
 * Keeps controllers in one static HashMap shared by all instances; registering an existing key
 * replaces its controller.
 */
package app.playback.control;

import java.util.HashMap;
import java.util.Map;

public class ControllerRegistry {
    public static Map<String, PlayerControlBase> controllerMap = new HashMap<>();

    public void registerController(String key, PlayerControlBase controller) {
        controllerMap.put(key, controller);
    }

}
