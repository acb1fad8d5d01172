/*
 * Stand-in for the native P2P engine cn.dolit.p2ptrans.P2PTrans, which no registry serves: it
 * keeps the tracker it is given for a server port.
 */
package cn.dolit.p2ptrans;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class P2PTrans {
    static final Map<Integer, String> trackers = new ConcurrentHashMap<>();

    /** Registers the tracker base URL and query for the port; 0 is success. */
    public static int enableTracker(int port, String baseUrl, String query) {
        trackers.put(port, baseUrl + "?" + query);
        return 0;
    }
}
