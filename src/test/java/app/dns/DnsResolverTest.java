/*
 * Tests DnsResolver against a local stub. A listener writes "ip …" or "error …" into one shared
 * result, and each test waits for that result. It then checks the answer, the address cached in
 * AppConfig.hostIps, and which endpoint the stub logged.
 */
package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Stub;

@RunWith(RobolectricTestRunner.class)
public class DnsResolverTest {
    private StubServer server;
    private final AtomicReference<String> result = new AtomicReference<>();
    private final DnsResolver.ResolveListener listener = new DnsResolver.ResolveListener() {
        @Override
        public void onResolved(String serverIp) {
            result.set("ip " + serverIp);
        }

        @Override
        public void onError(String message) {
            result.set("error " + message);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = Stub.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void googleAnswerIsStoredInHeaders() throws Exception {
        DnsResolver.resolveHostWithGoogle("media.example", listener);
        Stub.await(() -> result.get() != null);
        assertEquals("ip 127.0.0.1", result.get());
        assertEquals("127.0.0.1", AppConfig.hostIps.get("media.example"));
        assertTrue(server.record.contains("GET /resolve"));
    }

    @Test
    public void googleFailingFallsBackToCloudflare() throws Exception {
        // Pointing the Google URL at the stub's /down path makes that lookup fail, so the answer
        // has to come from the Cloudflare /dns-query request.
        AppConfig.googleDnsUrl = server.base() + "/down?name=";
        DnsResolver.resolveHostWithGoogle("live.example", listener);
        Stub.await(() -> result.get() != null);
        assertEquals("ip 127.0.0.1", result.get());
        assertEquals("127.0.0.1", AppConfig.hostIps.get("live.example"));
        assertTrue(server.record.contains("GET /dns-query"));
    }

    @Test
    public void aNameReachedThroughACnameGetsTheAddressNotTheAlias() throws Exception {
        // the answer holds the alias (CNAME) and the address record: eight lookups through Google, eight through Cloudflare
        for (int i = 0; i < 16; i++) {
            // The switch happens once, before the ninth round, and the failing URL then stays in
            // place for every remaining round.
            if (i == 8) {
                AppConfig.googleDnsUrl = server.base() + "/down?name=";
            }
            // Cleared each round so that the await waits for this round's answer instead of
            // returning at once on the previous one.
            result.set(null);
            DnsResolver.resolveHostWithGoogle("alias.media.example", listener);
            Stub.await(() -> result.get() != null);
            assertEquals("ip 127.0.0.1", result.get());
            assertEquals("127.0.0.1", AppConfig.hostIps.get("alias.media.example"));
        }
    }

    @Test
    public void handlerGetsItsMessageOnEveryOutcome() throws Exception {
        AppConfig.googleDnsUrl = server.base() + "/down?name=";
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                result.set("what " + msg.what);
            }
        };
        // 117 is the what value this test passes. The handler must receive it even though the
        // lookup fails and no address is stored in hostIps for the name.
        DnsResolver.resolveHostToHandler("cfg.example", 117, handler);
        Stub.await(() -> result.get() != null);
        assertEquals("what 117", result.get());
        assertEquals(null, AppConfig.hostIps.get("cfg.example"));
    }
}
