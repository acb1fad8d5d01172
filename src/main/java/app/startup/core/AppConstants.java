/*
 * Constants the requests send with every app build.
 */
package app.startup.core;

public class AppConstants {
    public static String appId = "com.yby.v13.venus.tv";
}
