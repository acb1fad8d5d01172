/*
 * Robolectric tests of NewPBMyPlayerActivity, the ExoPlayer-based catch-up player, which is opened
 * with the very intent PlayBackActivity sends on a programme click and is served by a stub HTTP
 * server. The play helpers build that intent, let a test edit it, start the player and wait until
 * it plays. The key, ok and seekToEnd helpers feed it key events. idle advances the main looper,
 * which every posted hide, seek and layout change needs before its effect shows. mediaRequests
 * counts exact request lines, so a test can check that a playlist or segment was fetched once and
 * not again.
 */
package com.jalderen.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.jalderen.PlayBackActivity;
import com.jalderen.PlayBackActivityTest;

import app.dns.AppConfig;

import java.time.Duration;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class NewPBMyPlayerActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks programme 1 on the catch-up screen and opens the player with the intent it sends; waits until it plays. */
    private NewPBMyPlayerActivity play() throws Exception {
        return play(intent -> { });
    }

    private NewPBMyPlayerActivity play(Consumer<Intent> edit) throws Exception {
        // Programme 1 of channel 101's first date is clicked, so the player starts at index 1 of a
        // four-item list.
        PlayBackActivity list = PlayBackActivityTest.open(new Intent());
        list.programList.performItemClick(null, 1, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The edit runs before the activity is built, so a removed extra is absent from the intent
        // the player starts with.
        edit.accept(intent);
        NewPBMyPlayerActivity act = Robolectric.buildActivity(NewPBMyPlayerActivity.class, intent).setup().get();
        Stub.await(() -> act.player.isPlaying());
        return act;
    }

    /** OK through the window, as the remote sends it: play/pause. */
    private static void ok(NewPBMyPlayerActivity act) {
        // Both halves of the press go through dispatchKeyEvent, as from a remote, and idle(0) then
        // runs the tasks already due without moving the clock.
        act.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        act.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        idle(0);
    }

    /** Steps the bar to its end and releases it there: the player seeks to the end of the programme. */
    private static void seekToEnd(NewPBMyPlayerActivity act) {
        // From five seconds before the end, one 15 s right step stops at the maximum; the 1.5 s
        // idle lets the seek that follows the release run.
        act.mSeekBar.setProgress(act.mSeekBar.getMax() - 5000);
        act.mSeekBar.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        act.mSeekBar.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle(1500);
    }

    private static KeyEvent key(int action, int code) {
        return new KeyEvent(action, code);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private long mediaRequests(String path) {
        // Only exact matches count, so a request for ".../1/init.mp4" is not counted under
        // ".../1.m3u8".
        return server.record.stream().filter(r -> r.equals("GET " + path)).count();
    }

    /** P2: the programme plays; OK pauses it (ExoPlayer's own controller takes no key); the OSD shows and hides, the bar seeks, a programme played to its end moves on to the next, and the last one stays. */
    @Test
    public void playsOsdSeeksAndMovesOn() throws Exception {
        NewPBMyPlayerActivity act = play();
        String date = act.videoList.get(1).getUrl().split("/")[4];
        assertEquals(1, mediaRequests("/101/" + date + "/1.m3u8"));
        // The playlist, its init segment and its first segment are each fetched exactly once.
        assertTrue(mediaRequests("/101/" + date + "/1/init.mp4") == 1 && mediaRequests("/101/" + date + "/1/0.m4s") == 1);
        assertEquals(act.programName, act.videoNameView.getText().toString());
        ok(act);
        assertFalse(act.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, act.pauseLayout.getVisibility());

        // OSD: left shows the controls, which hide after 10 s
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        assertEquals(View.VISIBLE, act.controlBar.getVisibility());
        idle(10000);
        assertEquals(View.GONE, act.controlBar.getVisibility());

        // seek: the bar spans the programme, right steps 15 s, release seeks
        assertEquals((int) act.player.getDuration(), act.mSeekBar.getMax());
        act.mSeekBar.setProgress(0);
        // Two key-downs step 15 s each from 0, so the bar reads 30000 ms and the time text reads
        // 00:30 before any seek; the player moves only after the key-up and 1.5 s of idling.
        act.mSeekBar.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        act.mSeekBar.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        act.mSeekBar.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(30000, act.mSeekBar.getProgress());
        assertEquals("00:30", act.currentTimeView.getText().toString());
        idle(1500);
        assertEquals(30000, act.player.getCurrentPosition());

        // played to its end, a programme moves on to the next; the next button too; nothing after the last
        ok(act);
        seekToEnd(act);
        // Index 1 played to its end moves to index 2, whose playlist is then fetched once.
        Stub.await(() -> act.currentIndex == 2 && act.player.isPlaying());
        assertEquals(1, mediaRequests("/101/" + date + "/2.m3u8"));
        act.nextButton.performClick();
        assertEquals(3, act.currentIndex);
        Stub.await(() -> act.player.isPlaying());
        // Index 3 is the last of four, so ending it leaves the player in STATE_ENDED with the
        // index and title unchanged.
        seekToEnd(act);
        Stub.await(() -> act.player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_ENDED);
        assertEquals(3, act.currentIndex);
        assertEquals(act.videoList.get(3).getName(), act.videoNameView.getText().toString());
    }

    @Test
    public void episodeGridDatePopupAndBack() throws Exception {
        NewPBMyPlayerActivity act = play();
        act.choiceButton.performClick();
        idle(0);
        assertEquals(View.VISIBLE, act.gridListLayout.getVisibility());
        assertEquals(4, act.videoGrid.getCount());
        // Picking item 0 switches the index, hides the grid and clears choiceVisible, after which
        // the new playlist is requested.
        act.videoGrid.performItemClick(null, 0, 0);
        idle(0);
        assertEquals(0, act.currentIndex);
        assertEquals(View.GONE, act.gridListLayout.getVisibility());
        assertFalse(act.choiceVisible);
        String date = act.videoList.get(0).getUrl().split("/")[4];
        Stub.await(() -> mediaRequests("/101/" + date + "/0.m3u8") == 1);

        // MENU: the date popup; another date's programme list, and its programme plays
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_MENU, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(act.popupDialog.window.isShowing());
        assertEquals(5, act.dateGrid.getCount());
        assertEquals(4, act.contentList.getCount());
        act.dateGrid.performItemClick(null, 3, 3);
        String date3 = act.dateList.get(3).getDate();
        // The identity check on the first item confirms that the adapter now holds the list
        // fetched for date 3, not the previous one.
        Stub.await(() -> act.itemCache.containsKey("101" + date3) && act.contentAdapter.getCount() == 4
                && act.contentAdapter.getItem(0) == act.itemList.get(0));
        assertEquals(3, act.dateAdapter.getCurrentPosition());
        // A programme click in the popup closes it and sets url to that item's URL, which is
        // requested under date 3's path.
        act.contentList.performItemClick(null, 2, 2);
        assertFalse(act.popupDialog.window.isShowing());
        assertEquals(act.itemList.get(2).getUrl(), act.url);
        Stub.await(() -> mediaRequests("/101/" + date3 + "/2.m3u8") == 1);

        // back closes the grid, then the controls, then the player
        act.toggleChoice();
        // The grid and the controls are both opened first, so each back press has exactly one
        // layer to close.
        act.showControls();
        KeyEvent back = key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(act.choiceVisible);
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(act.controlsVisible);
        assertFalse(act.isFinishing());
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(act.isFinishing());
    }

    /** Without the date extra MENU still opens the popup with the day's programmes. */
    @Test
    public void menuWithoutDatesListsTheProgrammes() throws Exception {
        NewPBMyPlayerActivity act = play(intent -> intent.removeExtra("mDate"));
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_MENU, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(4, act.contentList.getCount());
    }

    @Test
    public void messageCodesReachTheirLayouts() throws Exception {
        NewPBMyPlayerActivity act = play();
        // The buffer layout shows only after its delay, so 500 ms of looper time are run; the
        // pause layout stays hidden meanwhile.
        act.sendBufferVisibleDelayed(true);
        idle(500);
        assertEquals(View.VISIBLE, act.bufferLayout.getVisibility());
        assertEquals(View.GONE, act.pauseLayout.getVisibility());
        // Each of these calls takes effect only when the main looper runs, hence idle(0) before
        // each check.
        act.sendPlayState(true);
        idle(0);
        assertEquals(View.VISIBLE, act.pauseLayout.getVisibility());
        assertEquals(View.GONE, act.gridListLayout.getVisibility());
        act.setChoiceVisible(true);
        idle(0);
        assertEquals(View.VISIBLE, act.gridListLayout.getVisibility());
    }

    @Test
    public void seekStepsStopAtBothEnds() throws Exception {
        NewPBMyPlayerActivity act = play();
        ok(act);
        // ok pauses playback, and the bar's maximum is set to the duration by hand so that both
        // clamps can be checked.
        act.mSeekBar.setMax((int) act.player.getDuration());
        act.mSeekBar.setProgress(5000);
        // A backward 15 s step from 5000 ms would reach -10000 but stops at 0; a forward step from
        // 5000 ms before the end stops at the duration.
        act.seekBy(false);
        assertEquals(0, act.mSeekBar.getProgress());
        act.mSeekBar.setProgress((int) act.player.getDuration() - 5000);
        act.seekBy(true);
        assertEquals(act.player.getDuration(), act.mSeekBar.getProgress());
        // a release within 1 s of the playing position does not seek
        act.showSeekPosition((int) act.player.getCurrentPosition() + 500);
        idle(1500);
        assertEquals(-1, act.seekPosition);
    }

    @Test
    public void firstLoadFailureResolvesTheHostAndPlaysAgain() throws Exception {
        NewPBMyPlayerActivity act = play();
        String date = act.videoList.get(1).getUrl().split("/")[4];
        act.player.stop();
        act.player.clearMediaItems();
        // replaceAll(".*:", "") removes everything up to the base's last colon and leaves only the
        // port, so the URL names host pbcdn.test on the stub's port.
        act.url = "http://pbcdn.test:" + server.base().replaceAll(".*:", "") + "/101/" + date + "/1.m3u8";
        // A listener built on the activity receives an IO source error directly, as if that load
        // had failed.
        app.playback.control.ExoPlayerEventListener listener = new app.playback.control.ExoPlayerEventListener(act);
        listener.onPlayerError(com.google.android.exoplayer2.ExoPlaybackException.createForSource(
                new java.io.IOException("unreachable"), com.google.android.exoplayer2.PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
        Stub.await(() -> mediaRequests("/101/" + date + "/1.m3u8") == 2);
        assertEquals("127.0.0.1", AppConfig.hostIps.get("pbcdn.test"));
        assertTrue(server.record.contains("GET /resolve"));
        assertTrue(act.hasResolvedHost());
    }
}
