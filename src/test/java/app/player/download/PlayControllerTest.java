/*
 * Tests PlayController on a three-episode ContentInfo parsed from INFO. setUp plays E1 with
 * isDlUrl false. The tests then check which url resolveUrl picks for each clarity and source
 * setting, that episode moves stop at both ends, and which subtitle gets chosen.
 */
package app.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.entity.ContentInfo;
import com.kk.taurus.playerbase.entity.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The rules PlayController rests on: the url chosen by clarity and source, and episode bounds. */
@RunWith(RobolectricTestRunner.class)
public class PlayControllerTest {
    /**
     * E1 has a url, a dlurl, and otherurl, which is a JSON string of three entries: a torrent
     * whose size is Long.MAX_VALUE, an empty url, and an hd mp4. E2 and E3 have only a url.
     */
    private static final String INFO = "{\"data\":{\"list\":["
            + "{\"title\":\"E1\",\"url\":\"http://h/1.mp4\",\"dlurl\":\"http://h/1.torrent\",\"otherurl\":"
            + "\"[{\\\"url\\\":\\\"http://h/big.torrent\\\",\\\"size\\\":9223372036854775807},{\\\"url\\\":\\\"\\\"},"
            + "{\\\"url\\\":\\\"http://h/1-hd.mp4\\\"}]\"},"
            + "{\"title\":\"E2\",\"url\":\"http://h/2.mp4\"},{\"title\":\"E3\",\"url\":\"http://h/3.mp4\"}]}}";
    private ContentInfo info;
    private PlayController pc;
    private DataSource ds;

    @Before
    public void setUp() {
        info = new Gson().fromJson(INFO, ContentInfo.class);
        pc = new PlayController(info, RuntimeEnvironment.getApplication());
        ds = new DataSource();
        ds.setPlayingPos("E1");
        // Reset in every setUp because it is a static flag and routineSourceTakesDlurlThenUrl sets
        // it to true.
        MyApplication.isDlUrl = false;
        pc.play(ds);
    }

    @Test
    public void fastSourceTakesTheFirstPlayableClarity() {
        ContentInfo.CliList e1 = info.getData().getList().get(0);
        // The first two otherurl entries are passed over, the hd mp4 is returned, and clarity 2 is
        // recorded on the data source. Asking for clarity 3 afterwards gives the dlurl.
        assertEquals("http://h/1-hd.mp4", pc.resolveUrl(e1, ds));
        assertEquals(2, ds.getPlayClarity());
        ds.setPlayClarity(3);
        assertEquals("http://h/1.torrent", pc.resolveUrl(e1, ds));
    }

    @Test
    public void routineSourceTakesDlurlThenUrl() {
        MyApplication.isDlUrl = true;
        // With isDlUrl true, the dlurl wins when an episode has one. E2 has none, so it falls back
        // to its url.
        assertEquals("http://h/1.torrent", pc.resolveUrl(info.getData().getList().get(0), ds));
        assertEquals("http://h/2.mp4", pc.resolveUrl(info.getData().getList().get(1), ds));
    }

    @Test
    public void episodeNavigationStopsAtTheEnds() {
        // At E1 there is no previous episode. playEpisode takes a zero-based index, so 2 is E3,
        // while 3 is past the end and changes nothing, leaving E3 and its url on the data source.
        assertFalse(pc.playPrevious());
        assertTrue(pc.playNext());
        assertEquals("E2", ds.getPlayingPos());
        assertTrue(pc.playEpisode(2));
        assertFalse(pc.playNext());
        assertFalse(pc.playEpisode(3));
        assertEquals("E3", ds.getPlayingPos());
        assertEquals("http://h/3.mp4", ds.getData());
    }

    /** The subtitle of the device's locale is picked, else English; its index names the same entry. */
    @Test
    public void localeSubtitleElseEnglishKeepsItsIndex() {
        ds.setPublishid("p1");
        pc.selectDefaultSubtitle(ds);
        // The chosen subtitle is read by reflection. The default locale and the French locale both
        // give index 1 with English, the fallback.
        assertEquals(new Pair<>(1, "English"), ReflectionHelpers.getField(ds, "autoPlaySubtitleShowName"));
        RuntimeEnvironment.setQualifiers("fr-rFR");
        pc.selectDefaultSubtitle(ds);
        assertEquals(new Pair<>(1, "English"), ReflectionHelpers.getField(ds, "autoPlaySubtitleShowName"));
    }
}
