/*
 * Stand-in for the P2P SDK's Utils (cn.dolit.utils.common.Utils).
 */
package cn.dolit.utils.common;

public class Utils {
    public static String getDisplayFileSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format("%.2fKB", bytes / 1024f);
        return String.format("%.2fMB", bytes / 1048576f);
    }
}
