package app.playback.util;

public class TimeFormatter {

    /** Milliseconds as HH:mm:ss, or mm:ss under an hour. */
    public static String formatTime(int ms) {
        int s = ms / 1000;
        return s >= 3600 ? String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format("%02d:%02d", s / 60, s % 60);
    }
}
