/*
 * The app's one error logger: log writes to logcat, report also sends the message to Bugly, and
 * show puts it on screen as a toast.
 */
package app.common.log;

import android.util.Log;
import android.widget.Toast;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.tencent.bugly.crashreport.CrashReport;

public class ErrorLog {

    public static void log(String msg) {
        Log.e("ErrorLog", String.valueOf(msg));
    }

    public static void report(String msg) {
        log(msg);
        CrashReport.postCatchedException(new Exception(msg));
    }

    public static void show(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
