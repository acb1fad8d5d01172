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
        String lower = msg.toLowerCase();
        return lower.contains("not yet valid") || lower.contains("expired") || lower.contains("validity check failed")
                || lower.contains("chain validation failed");
    }
}
