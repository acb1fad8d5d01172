/*
 * Stand-in for the P2P SDK's logger (cn.dolit.utils.common.Debuger).
 */
package cn.dolit.utils.common;

import android.util.Log;

/**
 * Logs errors and debug messages through android.util.Log.
 */
public class Debuger {
    public static void printfError(String msg) {
        Log.e("Debuger", String.valueOf(msg));
    }

    public static void printfError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printfLog(String msg) {
        Log.d("Debuger", String.valueOf(msg));
    }
}
