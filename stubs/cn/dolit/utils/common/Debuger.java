/*
 * Stand-in for cn.dolit's Debuger log helper, which no registry serves.
 */
package cn.dolit.utils.common;

import android.util.Log;

public class Debuger {
    public static void printfError(String msg) {
        Log.e("Debuger", String.valueOf(msg));
    }

    public static void printfError(String tag, String msg) {
        Log.e("Debuger", tag + msg);
    }

    public static void printfLog(String msg) {
        Log.d("Debuger", String.valueOf(msg));
    }
}
