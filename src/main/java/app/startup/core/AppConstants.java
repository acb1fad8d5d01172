/*
 * Constants the requests send with every app build.
 */
package app.startup.core;

public class AppConstants {
    public static String appId = "com.yby.v13.venus.tv";
    // playback: sent to the catch-up players as "tvOrPad", "0" TV / "1" pad
    public static String tvOrPad = "0";
    /** Prefix of the app's broadcast actions; also sent in error reports. */
    public static String actionPrefix = "com.yby.v13.venus.tv.";

    // older home
    public static class ActionNames {
        /** Broadcast of an offered upgrade (NewHomeStarActivity's MainHandler). */
        public static final String UPDATE_ACTION = actionPrefix + "update";
    }
}
