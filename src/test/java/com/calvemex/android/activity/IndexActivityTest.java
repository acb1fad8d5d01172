/*
 * Tests the launcher activity against a stub server, covering how the config is fetched (DNS over
 * HTTPS, ordered fallbacks, the local copy, a clock sync). It also covers the activation code
 * shown when activation is refused, the forced and optional update dialogs, the download and
 * install hand-off, cache clearing requested by the config, and the conditions for opening the
 * home screen. Most checks wait on the stub's request log or on activity state read through static
 * accessors.
 */
package com.calvemex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.dns.AppConfig;
import app.startup.ConfigCallback;
import app.startup.UpdateCallback;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.newhome.NewHomeV12Activity;

import java.io.IOException;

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
public class IndexActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Stub.start();
        AppConfig.DeviceInfo.macAddress = "00:11:22:33:44:55";
        // Starts unauthorised so that no test reaches the home screen unless it sets this flag
        // itself.
        MyApplication.appAuth = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A launcher whose config chain finds nothing, so only what the test drives happens. */
    private IndexActivity quietLauncher() {
        // Every config URL, the server one included, points at the stub's failing path, so no
        // network step of the chain can supply a config.
        AppConfig.configUrl = AppConfig.configUrlRetry = AppConfig.googleConfigUrl = AppConfig.googleConfigUrlRetry
                = AppConfig.serverConfigUrl = server.base() + "/down";
        // Only create() runs, not start or resume, and the activity is returned for the test to
        // drive.
        return Robolectric.buildActivity(IndexActivity.class).create().get();
    }

    @Test
    public void launchResolvesTheConfigHostByDnsOverHttpsAndEndsOnTheActivationCode() throws Exception {
        // Replacing the stub's IP with a host name makes the fetch depend on resolving that name.
        // The log must therefore show the DNS /resolve request before the config GET.
        AppConfig.configUrl = server.base().replace("127.0.0.1", "raw.githubusercontent.com") + "/config/git/ai_mode.json";
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Stub.await(() -> IndexActivity.getShowCodeText(activity).getVisibility() == View.VISIBLE);
        assertTrue(server.record.indexOf("GET /resolve") < server.record.indexOf("GET /config/git/ai_mode.json"));
        assertEquals(View.VISIBLE, IndexActivity.getQrcodeLayout(activity).getVisibility());
        // The shown code and the visible QR layout follow from the stub refusing activation for
        // this MAC. No activity is started, even once the config is ready.
        assertEquals("4A707468", IndexActivity.getShowCodeText(activity).getText().toString());
        assertTrue(server.record.contains("activation refused 00:11:22:33:44:55"));
        Stub.await(() -> IndexActivity.isConfigReady(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void configFallsBackInOrderThenToTheLocalCopy() throws Exception {
        // Port 1 on localhost is unreachable and the next three URLs fail on the stub. The order
        // in the log therefore shows each fallback being tried in turn before the server config.
        AppConfig.configUrl = "http://127.0.0.1:1/unreachable";
        AppConfig.configUrlRetry = server.base() + "/down/2";
        AppConfig.googleConfigUrl = server.base() + "/down/3";
        AppConfig.googleConfigUrlRetry = server.base() + "/down/4";
        IndexActivity first = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Waiting for POST /ops_auth lets the chain run past the config stage, so the full request
        // order is in the log before it is checked.
        Stub.await(() -> server.record.contains("POST /ops_auth"));
        assertTrue(server.record.indexOf("GET /down/2") < server.record.indexOf("GET /down/3"));
        assertTrue(server.record.indexOf("GET /down/4") < server.record.indexOf("GET /config/server/ai_mode.json"));

        // In the second launch the server config fails too and upgrade is blanked. Finding upgrade
        // set again to the stub's /upgrade shows the config came from the copy kept by the first
        // launch.
        AppConfig.serverConfigUrl = server.base() + "/down/5";
        AppConfig.upgrade = "";
        server.record.clear();
        Robolectric.buildActivity(IndexActivity.class).setup();
        Stub.await(() -> server.record.contains("POST /ops_auth"));
        assertEquals(server.base() + "/upgrade", AppConfig.upgrade);
        assertTrue(server.record.contains("GET /down/5"));
    }

    @Test
    public void homeOpensOnlyWhenAllThreeFlagsHold() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Stub.await(() -> IndexActivity.isConfigReady(activity) && server.record.contains("activation refused 00:11:22:33:44:55")
                && ShadowDialog.getLatestDialog() != null);
        // Closing the optional update dialog sets the auth-checked flag, but with appAuth false no
        // /home_type2 request follows.
        ShadowDialog.getLatestDialog().findViewById(com.yby.v13.venus.tv.R.id.tv_update_close).performClick();
        assertTrue(IndexActivity.isAuthChecked(activity));
        // An await that is always true only gives pending work a turn before the test checks that
        // nothing asked for /home_type2.
        Stub.await(() -> true);
        assertFalse(server.record.contains("GET /home_type2"));
        MyApplication.appAuth = true;
        // With appAuth now true, sending 3146517 to the launcher's handler must open
        // NewHomeV12Activity with a list_guide extra that names Movies.
        IndexActivity.getMessageHandler(activity).sendEmptyMessage(3146517);
        Stub.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewHomeV12Activity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getStringExtra("list_guide").contains("\"Movies\""));
    }

    @Test
    public void offeredUpdateDownloadsAndHandsTheInstallerAContentUri() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Stub.await(() -> ShadowDialog.getLatestDialog() != null);
        // Accepting the update must fetch the APK from the stub and start the installer with a
        // content: URI and the APK MIME type.
        ShadowDialog.getLatestDialog().findViewById(com.yby.v13.venus.tv.R.id.tv_update_ok).performClick();
        Stub.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(server.record.contains("GET /files/apk/venus.apk"));
    }

    @Test
    public void forcedUpdateBlocksAndOptionalCloseGoesOn() throws Exception {
        IndexActivity activity = quietLauncher();
        // Update offer template: its inner code is filled with 1 for a forced update and 0 for an
        // optional one.
        String offer = "{\"code\":0,\"data\":{\"isupdate\":true,\"version\":3,\"code\":%d,\"url\":\"u\",\"md5\":\"m\"}}";
        new UpdateCallback(activity).onSuccess(String.format(offer, 1));
        Stub.await(() -> ShadowDialog.getLatestDialog() != null);
        // On the forced dialog, Back must not let the launch continue, and the close button stays
        // hidden.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(IndexActivity.isAuthChecked(activity));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(com.yby.v13.venus.tv.R.id.tv_update_close).getVisibility());

        // The same offer with code 0 shows the close button, and closing it moves on to the auth
        // check.
        new UpdateCallback(activity).onSuccess(String.format(offer, 0));
        Stub.await(() -> ShadowDialog.getLatestDialog().findViewById(com.yby.v13.venus.tv.R.id.tv_update_close).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(com.yby.v13.venus.tv.R.id.tv_update_close).performClick();
        assertTrue(IndexActivity.isAuthChecked(activity));
    }

    @Test
    public void onlyAClockErrorSyncsTheTimeFromTheServerThenFetchesTheConfig() throws Exception {
        IndexActivity activity = quietLauncher();
        // All config URLs fail first, ending on the network error toast, before the test drives
        // ConfigCallback directly.
        Stub.await(() -> activity.getString(com.yby.v13.venus.tv.R.string.network_exception).equals(ShadowToast.getTextOfLatestToast()));
        AppConfig.configUrl = server.base() + "/config/git/ai_mode.json";
        // A clock offset far from zero makes it visible whether the sync below recomputes it.
        AppConfig.timestampQ = -999;
        server.record.clear();
        // A trust-anchor failure only turns on DNS mode and retries. The retry still hits the
        // failing /down path, and no HEAD goes to the config URL.
        new ConfigCallback(activity, false).onFailure(null, new IOException("CertPathValidatorException: Trust anchor for certification path not found."));
        assertTrue(IndexActivity.isDnsEnabled(activity));
        Stub.await(() -> server.record.contains("GET /down"));
        assertFalse(server.record.contains("HEAD /config/git/ai_mode.json"));

        // A certificate validity failure turns DNS mode off. It then takes the server time from a
        // HEAD on the config URL, shows an "update time" toast, and GETs the config, whose reply
        // sets upgrade.
        new ConfigCallback(activity, false).onFailure(null, new IOException("CertPathValidatorException: validity check failed"));
        assertFalse(IndexActivity.isDnsEnabled(activity));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("update time:"));
        Stub.await(() -> AppConfig.upgrade.equals(server.base() + "/upgrade"));
        assertTrue(server.record.indexOf("HEAD /config/git/ai_mode.json") < server.record.indexOf("GET /config/git/ai_mode.json"));
        // The test and the stub share one clock, so the recomputed offset ends within 1 of zero.
        assertTrue(Math.abs(AppConfig.timestampQ) <= 1);
    }

    @Test
    public void localCopyAskingForACacheClearEmptiesTheCaches() throws Exception {
        // The local config is read from the stub's data file, with {base} filled in and
        // dl_clear_cache switched to true. It is then stored under ai_config for the launcher to
        // find.
        String local = new String(java.nio.file.Files.readAllBytes(new java.io.File(StubServer.DATA, "startup/ai_mode.json").toPath())).replace("{base}", server.base()).replace("\"dl_clear_cache\": false", "\"dl_clear_cache\": true");
        app.dns.util.PrefsUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "ai_config", local);
        // Both caches are seeded with values, so their later absence shows that the launch cleared
        // them.
        com.tencent.mmkv.MMKV.defaultMMKV().encode("home_pb_cache", "[]");
        new cn.dolit.utils.common.DbUtil(org.robolectric.RuntimeEnvironment.getApplication()).SaveJsonTxt("12", "0", "[1]");
        // With every URL down the launcher has only the stored copy. After ops_auth, both the MMKV
        // entry and the DbUtil row must read back null.
        quietLauncher();
        Stub.await(() -> server.record.contains("POST /ops_auth"));
        Stub.await(() -> com.tencent.mmkv.MMKV.defaultMMKV().decodeString("home_pb_cache", null) == null
                && new cn.dolit.utils.common.DbUtil(org.robolectric.RuntimeEnvironment.getApplication()).GetJsonTxt("12", "0") == null);
    }
}
