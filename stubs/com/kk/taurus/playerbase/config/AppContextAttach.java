/*
 * Stand-in for PlayerBase's AppContextAttach: the application context the players use.
 */
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class AppContextAttach {
    private static Context context;

    public static void attach(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }
}
