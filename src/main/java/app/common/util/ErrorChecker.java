/*
 * Tells a failure caused by a wrong device clock: TLS certificates then look not yet valid or
 * expired.
 */
package app.common.util;

public class ErrorChecker {
    public static boolean isTimeError(String msg) {
        if (msg == null) {
            return false;
        }
        String m = msg.toLowerCase();
        return m.contains("not yet valid") || m.contains("expired") || m.contains("validity check failed")
                || m.contains("chain validation failed");
    }
}
