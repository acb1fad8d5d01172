package app.player.core.util;

/** Live player settings; streamType 0 plays TVBus's http output, else its hls one. */
public class PlayerSettings {
    public static int decoderMode;
    public static int streamType;
    public static int lastClassifyId;
}
