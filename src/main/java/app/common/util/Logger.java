/*
 * The older player's logger: errors go to ErrorLog.
 */
package app.common.util;

import app.common.log.ErrorLog;

public class Logger {
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public void e(String msg) {
        ErrorLog.log(msg);
    }
}
