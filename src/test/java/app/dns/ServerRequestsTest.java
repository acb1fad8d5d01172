/*
 * Tests ServerRequests against a stub that logs each request. A non-http base URL must send
 * nothing and call nothing back. A failing primary URL must be asked again on the stub's AWS path.
 * An encrypted POST must carry the device id and two timestamps that agree.
 */
package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.auth.net.AesDecryptor;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    private StubServer server;
    private final AtomicReference<String> result = new AtomicReference<>();
    private final ServerRequests.RequestCallback callback = new ServerRequests.RequestCallback() {
        @Override
        public void onSuccess(String response) {
            result.set(response);
        }

        @Override
        public void onFailure(String s) {
            result.set("failure " + s);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = Stub.served();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nonHttpUrlNeverCallsBack() throws Exception {
        AppConfig.pb_left = "ftp://nowhere/";
        ServerRequests.fetchLeftData("_en", false, callback);
        // Waits, then drains the main looper, so that a callback posted late would already have
        // run before the test asserts there was none.
        Thread.sleep(200);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(result.get());
        assertEquals(0, server.record.size());
    }

    @Test
    public void primaryFailureIsAskedAgainOnAws() throws Exception {
        AppConfig.pb_left = server.base() + "/down/";
        ServerRequests.fetchLeftData("_en", false, callback);
        Stub.await(() -> result.get() != null);
        // The reply arrives still encrypted, and decrypting it with tokenF must reveal the channel
        // name the stub serves.
        assertTrue(AesDecryptor.decrypt(result.get(), AppConfig.tokenF).contains("Sport One"));
        // Both requests ask for 1_en.txt: first under the primary path, then under
        // /aws/files/pb_left/.
        assertEquals("GET /down/1_en.txt", server.record.get(0));
        assertEquals("GET /aws/files/pb_left/1_en.txt", server.record.get(1));
    }

    @Test
    public void encryptedPostCarriesDeviceAndPath() throws Exception {
        AppConfig.DeviceInfo.macAddress = "00:11:22:33:44:55";
        AppConfig.ExtraValues.extraValue = "cpu42";
        ServerRequests.postEncrypted(false, RequestUtils.buildBaseBody(), "G", callback);
        Stub.await(() -> result.get() != null);
        String control = server.record.stream().filter(l -> l.startsWith("control ")).findFirst().get();
        assertTrue(control, control.startsWith("control G device=00:11:22:33:44:55,cpu42 utc="));
        // Splits the control line into the utc value from the body and the utc value from the
        // header. The two may differ by at most 1, so both must be stamped at nearly the same
        // moment.
        String[] utc = control.replaceAll(".* utc=", "").split(" header-utc=");
        assertTrue(Math.abs(Long.parseLong(utc[0]) - Long.parseLong(utc[1])) <= 1);
    }
}
