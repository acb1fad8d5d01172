/*
 * The DNS-over-HTTPS answer after a failed first load: plays again through the resolved address,
 * on the main thread (the Cloudflare fallback answers on a worker thread).
 */
package app.playback.control;

import android.os.Handler;
import android.os.Looper;

import com.jalderen.player.NewPBMyPlayerActivity;

import app.dns.AppConfig;
import app.dns.DnsResolver;

public class DnsFallbackCallback implements DnsResolver.ResolveListener {
    private final NewPBMyPlayerActivity activity;

    public DnsFallbackCallback(NewPBMyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResolved(String serverIp) {
        new Handler(Looper.getMainLooper()).post(() -> NewPBMyPlayerActivity.callStartPlayback(activity, true));
    }

    @Override
    public void onError(String message) {
        AppConfig.logStep("step dns failed: " + message);
    }
}
