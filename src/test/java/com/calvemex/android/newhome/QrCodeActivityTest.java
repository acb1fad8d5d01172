/*
 * Checks the phone-binding page: bound accounts and their QR images load from the server,
 * unbinding one account is recorded and still holds when the page is reopened, and an empty bind
 * name sends no unbind request. setUp fixes the device MAC before the server starts, so the unbind
 * line in server.record can be matched exactly.
 */
package com.calvemex.android.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.dns.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The MAC must be set before any activity is built, because the unbind request carries it
        // and the first test looks for it in the record.
        AppConfig.DeviceInfo.macAddress = "00:11:22:33:44:55";
        server = Stub.served();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void boundPhonesShowAndUnbindIsRecorded() throws Exception {
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // The second unbind button is shown only when both account slots are filled, so waiting on
        // it waits for the whole list.
        Stub.await(() -> activity.unbindText2.getVisibility() == View.VISIBLE);
        assertEquals("Account: alice@mail.example", activity.mobileAccountText.getText().toString());
        assertEquals("Phone: 139****0002", activity.mobileModelText2.getText().toString());
        Stub.await(() -> activity.boundQrCodeView.getDrawable() instanceof BitmapDrawable
                && activity.boundQrCodeView2.getDrawable() instanceof BitmapDrawable);
        assertTrue(server.record.contains("GET /qrcode_generate"));

        // Unbinding the first slot hides its button and clears the account text; the server then
        // records the MAC together with the account.
        activity.unbindText1.performClick();
        Stub.await(() -> activity.unbindText1.getVisibility() == View.GONE);
        assertEquals("", activity.mobileAccountText.getText().toString());
        assertTrue(server.record.contains("unbind 00:11:22:33:44:55 alice@mail.example"));

        // A new page loads the list again, and with one account removed only the first slot is
        // filled while the second stays hidden.
        QrCodeActivity again = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        Stub.await(() -> again.unbindText1.getVisibility() == View.VISIBLE);
        assertEquals("Account: bob@mail.example", again.mobileAccountText.getText().toString());
        assertEquals(View.GONE, again.unbindText2.getVisibility());
    }

    @Test
    public void noNameSendsNoUnbind() throws Exception {
        // An empty show_bind_info leaves no name to unbind.
        AppConfig.show_bind_info = "";
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // A direct call with a null name and index 1 should only raise a toast; neither a GET nor
        // a POST to /unbind may reach the server.
        activity.unbindDevice(null, 1);
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(server.record.stream().noneMatch(l -> l.startsWith("GET /unbind") || l.startsWith("POST /unbind")));
    }
}
