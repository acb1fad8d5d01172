package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.dns.AppConfig;

import com.calvemex.android.activity.IndexActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Starts the stub server, points the app's fixed addresses and the TVBus engine at it, and waits for async results. */
public class Stub {
    public static StubServer start() throws Exception {
        StubServer server = new StubServer();
        String base = server.base();
        AppConfig.googleDnsUrl = base + "/resolve?name=";
        AppConfig.cloudflareDnsUrl = base + "/dns-query";
        AppConfig.pingHost = "127.0.0.1";
        AppConfig.speedTestUrl = base + "/vod/speedtest.bin";
        AppConfig.configUrl = base + "/config/git/ai_mode.json";
        AppConfig.configUrlRetry = base + "/config/git-retry/ai_mode.json";
        AppConfig.googleConfigUrl = base + "/config/drive/ai_mode.json";
        AppConfig.googleConfigUrlRetry = base + "/config/drive-retry/ai_mode.json";
        AppConfig.serverConfigUrl = base + "/config/server/ai_mode.json";
        AppConfig.hostIps.clear();
        // FileProvider keeps the folders of the first test that used it; each test has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        com.tvbus.engine.TVCore.localServer = base;
        // The host's MediaPlayer plays a source it is told about: its duration, from the served WAV's header.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try (InputStream in = new URL(ReflectionHelpers.getField(source, "dataSource")).openStream()) {
                ByteBuffer header = ByteBuffer.wrap(in.readNBytes(44)).order(ByteOrder.LITTLE_ENDIAN);
                return new ShadowMediaPlayer.MediaInfo((int) (header.getInt(40) * 1000L / header.getInt(28)), 0);
            } catch (IOException e) {
                return null;
            }
        });
        return server;
    }

    /**
     * Starts the server and runs the launcher as at every start until its config chain has filled
     * AppConfig from the served file and it stands on its end state (the activation refused, the
     * update offered); then closes the launcher and its offer.
     */
    public static StubServer served() throws Exception {
        StubServer server = start();
        ActivityController<IndexActivity> launcher = Robolectric.buildActivity(IndexActivity.class).setup();
        await(() -> server.record.stream().anyMatch(line -> line.startsWith("activation refused"))
                && ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        launcher.pause().stop().destroy();
        ShadowDialog.reset();
        server.record.clear();
        return server;
    }

    /** Runs the main looper, its clock going on with real time, until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
