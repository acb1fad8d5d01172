/*
 * Robolectric tests of PBMyPlayerActivity, the older catch-up player, run against a stub HTTP
 * server. Each test starts it with the intent PlayBackActivity sends for its newer player,
 * redirected to this class. Playback runs on aPlayer unless the tvOrPad extra selects the system
 * MediaPlayer, so the play helper waits on aPlayer's state while the pad test calls open directly.
 * Keys reach the activity through onKey on the picture and on the control bar's progress bar. The
 * date popup loads other days' programme lists into itemCache under the rid followed by the date.
 */
package com.jalderen.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.jalderen.PlayBackActivity;
import com.jalderen.PlayBackActivityTest;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class PBMyPlayerActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the older player with the extras the catch-up screen sends its newer one (tvOrPad included). */
    private PBMyPlayerActivity play(int index, Consumer<Intent> edit) throws Exception {
        // Waits until aPlayer's state reads 4 and the load animation is gone, before any key is
        // sent.
        PBMyPlayerActivity act = open(index, edit);
        Stub.await(() -> act.aPlayer.getState() == 4 && act.vodLoadAnim.getVisibility() == View.GONE);
        return act;
    }

    private PBMyPlayerActivity open(int index, Consumer<Intent> edit) throws Exception {
        PlayBackActivity list = PlayBackActivityTest.open(new Intent());
        list.programList.performItemClick(null, index, index);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Only the target class changes; every extra the list screen put in stays, and edit may
        // then add or remove some.
        intent.setComponent(new ComponentName(list, PBMyPlayerActivity.class));
        edit.accept(intent);
        return Robolectric.buildActivity(PBMyPlayerActivity.class, intent).setup().get();
    }

    private static KeyEvent down(int code) {
        return new KeyEvent(KeyEvent.ACTION_DOWN, code);
    }

    @Test
    public void playsThroughTheControlPanel() throws Exception {
        PBMyPlayerActivity act = play(1, intent -> { });
        String url = act.vodList.get(1).getUrl();
        // The request record holds only paths, so the stub's base is cut off the item URL before
        // the check.
        assertTrue(server.record.contains("GET " + url.substring(server.base().length())));
        assertEquals(act.aPlayer.getDuration(), act.controlBar.progressBar.getMax());
        // The title joins the programme name and the item's name with a hyphen.
        assertEquals(act.programName + "-" + act.vodList.get(1).getName(), act.videoNameView.getText().toString());

        // left on the picture shows the panel; right on its bar steps 15 s, seeking after 1 s
        act.onKey(act.surfaceView, KeyEvent.KEYCODE_DPAD_LEFT, down(KeyEvent.KEYCODE_DPAD_LEFT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, act.controlBar.getVisibility());
        act.controlBar.progressBar.setProgress(0);
        // Each right press on the bar adds 15 s to the seek target, reaching 30000 ms from 0
        // before any seek happens.
        act.controlBar.onKey(act.controlBar.progressBar, KeyEvent.KEYCODE_DPAD_RIGHT, down(KeyEvent.KEYCODE_DPAD_RIGHT));
        act.controlBar.onKey(act.controlBar.progressBar, KeyEvent.KEYCODE_DPAD_RIGHT, down(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(30000, act.controlBar.seekTargetPosition);
        Stub.await(() -> act.aPlayer.getPosition() >= 30000 && act.aPlayer.getState() == 4);
        // The position must land at or just past the target, within one second of it.
        assertTrue(act.aPlayer.getPosition() < 31000);

        // centre on the bar pauses: the pause overlay shows
        act.controlBar.onKey(act.controlBar.progressBar, KeyEvent.KEYCODE_DPAD_CENTER, down(KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, act.aPlayer.getState());
        assertEquals(View.VISIBLE, act.containerBigPause.getVisibility());

        // next, then the episode grid back to the first, where previous stops with a toast
        act.controlBar.nextButton.performClick();
        // next moves to index 2, whose URL path is then requested.
        Stub.await(() -> act.vodIndex == 2 && act.aPlayer.getState() == 4);
        assertTrue(server.record.contains("GET " + act.vodList.get(2).getUrl().substring(server.base().length())));
        // The choice button opens the episode grid; choosing item 0 fetches that item and hides
        // the grid again.
        act.choiceTvButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, act.gvListLayout.getVisibility());
        act.videoGrid.performItemClick(null, 0, 0);
        String first = "GET " + act.vodList.get(0).getUrl().substring(server.base().length());
        Stub.await(() -> server.record.contains(first) && act.aPlayer.getState() == 4 && act.gvListLayout.getVisibility() == View.GONE);
        // At index 0, previous does not move; it only shows the isfirst string as a toast.
        act.controlBar.previousButton.performClick();
        assertEquals(act.getString(com.yby.v13.venus.tv.R.string.isfirst), ShadowToast.getTextOfLatestToast());
        assertEquals(0, act.vodIndex);
    }

    @Test
    public void datePopupAndBack() throws Exception {
        PBMyPlayerActivity act = play(0, intent -> { });
        // MENU on the picture opens the date dialog with the current day's four programmes.
        act.onKey(act.surfaceView, KeyEvent.KEYCODE_MENU, down(KeyEvent.KEYCODE_MENU));
        assertTrue(act.dialog.window.isShowing());
        assertEquals(4, act.contentListView.getCount());
        // Date 4 is not cached yet, so its list is fetched from /files/pb_right/101_<date>.txt;
        // the identity check confirms that the adapter shows that new list.
        act.dateGrid.performItemClick(null, 4, 4);
        String date = act.dateList.get(4).getDate();
        Stub.await(() -> act.itemCache.containsKey("101" + date) && act.contentAdapter.getCount() == 4
                && act.contentAdapter.getItem(0) == act.itemList.get(0));
        assertTrue(server.record.contains("GET /files/pb_right/101_" + date + ".txt"));
        // Choosing programme 1 closes the dialog, sets playUrl to its URL and requests it under
        // date 4's path.
        act.contentListView.performItemClick(null, 1, 1);
        assertTrue(!act.dialog.window.isShowing());
        assertEquals(act.itemList.get(1).getUrl(), act.playUrl);
        Stub.await(() -> server.record.contains("GET /101/" + date + "/1.m3u8") && act.aPlayer.getState() == 4);

        // back: the first press only warns, the second closes the player
        act.onBackPressed();
        assertEquals(act.getString(com.yby.v13.venus.tv.R.string.back_txt1), ShadowToast.getTextOfLatestToast());
        assertTrue(!act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    /** A pad plays on the system MediaPlayer, which reports a start before it is prepared as an error, as a device does. */
    @Test
    public void padPlaysAndSwitchesOnTheSystemPlayer() throws Exception {
        // The create listener makes each shadow MediaPlayer emulate calls made in a wrong state,
        // so they behave as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // tvOrPad "1" selects the pad path; open is used here because play waits on aPlayer's
        // state.
        PBMyPlayerActivity act = open(1, intent -> intent.putExtra("tvOrPad", "1"));
        Stub.await(() -> act.mMediaPlayer.isPlaying());
        act.controlBar.nextButton.performClick();
        Stub.await(() -> act.vodIndex == 2 && act.mMediaPlayer.isPlaying());
    }

    /** Without the date extra MENU still opens the popup with the day's programmes. */
    @Test
    public void menuWithoutDatesListsTheProgrammes() throws Exception {
        PBMyPlayerActivity act = play(0, intent -> intent.removeExtra("mDate"));
        act.onKey(act.surfaceView, KeyEvent.KEYCODE_MENU, down(KeyEvent.KEYCODE_MENU));
        assertEquals(4, act.contentListView.getCount());
    }
}
