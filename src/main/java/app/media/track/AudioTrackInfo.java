package app.media.track;

/** An audio track of the playing stream, listed in the track popup. */
public class AudioTrackInfo {
    private final String name;
    private final int index;

    public AudioTrackInfo(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() { return name; }
}
