/*
 * Checks the settings screen and the network-test screen under Robolectric against a stub HTTP
 * server started before each test. Each upgrade test sets the static app version before it builds
 * the activity: version "2" gets an update dialog offering "V3", and version "3" gets only a hint
 * toast. One test also drives the back-to-exit rule through the dialog, which needs two presses
 * close together, and other tests check which activities the entries start and the ping figures.
 */
package com.calvemex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import app.dns.AppConfig;

import com.yby.v13.venus.tv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void olderVersionIsOfferedTheUpdateAndBackTwiceLeaves() throws Exception {
        // AppConfig.DeviceInfo.appVersion is static and is read when the upgrade request is made,
        // so it must be set before the click; it appears as version=2 in the recorded request.
        AppConfig.DeviceInfo.appVersion = "2";
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.set_upgrade).performClick();
        Stub.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("V3", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
        // The server records the upgrade call as one line holding the package name and the version
        // that was sent.
        assertTrue(server.record.contains("upgrade packname=com.yby.v13.venus.tv,version=2"));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The key goes to the dialog, which passes BACK on to the activity's exit handling; the
        // first press only shows the hint toast.
        dialog.dispatchKeyEvent(back);
        Stub.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2500);                                  // the app reads the wall clock
        dialog.dispatchKeyEvent(back);                       // well after the first: a first press again
        assertFalse(activity.isFinishing());
        // This press comes soon after the one before it, so it counts as the second press and
        // finishes the activity.
        dialog.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void latestVersionGetsTheHint() throws Exception {
        AppConfig.DeviceInfo.appVersion = "3";
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.set_upgrade).performClick();
        Stub.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // With the version equal to the server's, no dialog is shown, only this hint toast.
        assertEquals(activity.getString(R.string.yingjingzuixin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entriesOpenTheirScreens() {
        // Needs no server reply: each click starts its screen at once, and the started intents are
        // read back in order of the clicks.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.set_network).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WangluoceshiActivity.class.getName(), next.getComponent().getClassName());
        activity.findViewById(R.id.set_disclaimer).performClick();
        assertEquals(DisclaimerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pingShowsLossAndAverage() throws Exception {
        WangluoceshiActivity activity = Robolectric.buildActivity(WangluoceshiActivity.class).setup().get();
        // Waits until the ping field ends with "ms", which means at least one round trip has been
        // shown; with the local stub server no packet is lost, so the loss field reads "0%".
        Stub.await(() -> activity.ping.getText().toString().endsWith("ms"));
        assertEquals("0%", activity.pacchettiPersi.getText().toString());
        assertNotNull(activity.UltimaRichiesta);
    }
}
