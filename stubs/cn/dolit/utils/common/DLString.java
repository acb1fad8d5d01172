/*
 * Stand-in for the P2P engine's constants (cn.dolit.utils.common.DLString).
 */
package cn.dolit.utils.common;

public class DLString {
    public static int serverPort = 9906;
    public static String networkIP = "networkIP";
}
