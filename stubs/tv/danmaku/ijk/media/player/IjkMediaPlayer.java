/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk, native, not served): the position
 * calls the catch-up control panel makes.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    private long position;

    public void pause() {
    }

    public void seekTo(long ms) {
        position = ms;
    }

    public long getCurrentPosition() {
        return position;
    }
}
