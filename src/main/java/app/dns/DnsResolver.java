/*
 * Resolves server host names through DNS over HTTPS, trying Google first and Cloudflare as the
 * fallback. Results go into the shared AppConfig.hostIps map, keyed by host name. The three Google
 * entry points differ in timeout settings and in what they notify: a Handler message or a
 * ResolveListener. The listener paths fall back to resolveHostWithCloudflare on failure and pass
 * their listener along. startTracker uses the cached address of AppConfig.serverDomain when one
 * exists and otherwise uses the domain itself.
 */
package app.dns;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import app.dns.support.TrackerCrypto;

import cn.dolit.p2ptrans.P2PTrans;
import cn.dolit.utils.common.DLString;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import com.lzy.okgo.OkGo;

/**
 * 说明: 域名解析.
 * <li>Google DNS </li>
 * <li>Cloudflare</li>
 */
public class DnsResolver {

    public int maxRetry = 5;
    public int retryCount = 0;

    public interface ResolveListener {
        void onResolved(String serverIp);

        void onError(String message);
    }

    /**
     * Resolves the host through Google DNS and sends the given message id to the handler when done.
     */
    public static void resolveHostToHandler(String hostName, int messageId, Handler handler) {
        String dnsUrl = AppConfig.googleDnsUrl + hostName + "&stbnum=" + new Random().nextDouble() * 90000 + 10000;
        // HostResolveCallback posts messageId on every outcome and never falls back to Cloudflare.
        OkGo.get(dnsUrl)
                .execute(new HostResolveCallback(hostName, handler, messageId));
    }

    /**
     * Uses a 5000 value with ld and the current millisecond time as stbnum. Failure goes to
     * Cloudflare without changing AppConfig.logoDomainResolved.
     */
    public static void resolveHostWithGoogle(final String hostName, final ResolveListener listener) {
        OkGo.get(AppConfig.googleDnsUrl + hostName + "&stbnum=" + System.currentTimeMillis())
                .readTimeOut(5000L)
                .execute(new GoogleDnsCallback(hostName, listener));
    }

    /**
     * Google DNS lookup with all three timeouts set to 2; on failure it falls back to Cloudflare.
     */
    public static void resolveHostWithRetry(String hostName, ResolveListener listener) {
        OkGo.get(AppConfig.googleDnsUrl + hostName + "&stbnum=" + new Random().nextDouble() * 90000 + 10000)
                .readTimeOut(2L)
                .writeTimeOut(2L)
                .connTimeOut(2L)
                .execute(new DnsResolveCallback(hostName, listener));
    }

    /**
     * Builds the tracker query on a new thread and passes it to P2PTrans.enableTracker with
     * DLString.serverPort, logging the returned value. The query carries the MAC, the offset
     * timestamp, both halves of TrackerCrypto.encrypt's pair, and a fixed hostmain value.
     */
    public void startTracker() {

        new Thread(()-> {
            // The timestamp is in milliseconds plus timestampQ, whereas RequestUtils divides by
            // 1000 first. The same string is sent as utc and also encrypted.
            String currentTime = String.valueOf(System.currentTimeMillis()+AppConfig.timestampQ);
            Pair<String, String> pair = TrackerCrypto.encrypt(currentTime);
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append("mac=");
            stringBuffer.append(AppConfig.DeviceInfo.macAddress);
            stringBuffer.append("&");

            stringBuffer.append("utc=");
            stringBuffer.append(currentTime);
            stringBuffer.append("&");

            stringBuffer.append("ss=");
            stringBuffer.append(pair.first);
            stringBuffer.append("&");

            stringBuffer.append("ks=");
            stringBuffer.append(pair.second);
            stringBuffer.append("&");

            stringBuffer.append("hostmain=");
            stringBuffer.append("ten");

            // Prefer the already resolved IP of the server domain.
            String host = AppConfig.serverDomain;
            String ip = AppConfig.hostIps.get(host);
            // A cached IP is always contacted over plain http. Without one, AppConfig.trackerHttps
            // chooses https or http for the domain name.
            if(!TextUtils.isEmpty(ip)) {
                AppConfig.logStep("step:track result1="+P2PTrans.enableTracker(DLString.serverPort, "http://" + ip, stringBuffer.toString()));
            } else {
                AppConfig.logStep("step:track result2="+(P2PTrans.enableTracker(DLString.serverPort, (AppConfig.trackerHttps?"https://":"http://") + host, stringBuffer.toString())));
            }
        }).start();
    }

    /**
     * The address records (type 1) of a DNS-over-HTTPS Answer array. A host reached through a
     * CNAME also gets the alias records, whose data is a host name. A null array throws.
     */
    static JSONArray addresses(JSONArray answer) throws JSONException {
        JSONArray records = new JSONArray();
        for (int i = 0; i < answer.length(); i++) {
            if (answer.getJSONObject(i).optInt("type") == 1) {
                records.put(answer.get(i));
            }
        }
        return records;
    }

    public static void resolveHostWithCloudflare(String hostName, ResolveListener listener) {
        String dnsUrl = AppConfig.cloudflareDnsUrl + "?name=" + hostName + "&type=A&stb="
                + System.currentTimeMillis();
        Request request = new Request.Builder().url(dnsUrl)
                .header("Host", "cloudflare-dns.com")
                .header("accept", "application/dns-json")
                .build();
        // A new client with default settings is built on every call.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        okHttpClient.newCall(request).enqueue(new CloudflareDnsCallback(listener, hostName));
    }
}
