/*
 * Last step of the DNS chain. It parses the Cloudflare DNS-over-HTTPS JSON reply, caches the
 * chosen address in AppConfig.hostIps and notifies the listener. There is no further fallback, so
 * both network failures and parse failures reach listener.onError with the exception message. A
 * null listener means outcomes are only cached, never reported.
 */
package app.dns;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用 Cloudflare 解析Host.
 */
public class CloudflareDnsCallback implements Callback {
    public final DnsResolver.ResolveListener listener;
    public final String hostName;

    public CloudflareDnsCallback(DnsResolver.ResolveListener listener, String hostName) {
        this.listener = listener;
        this.hostName = hostName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null) {
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The reply text is parsed with the same Answer selection as the Google callbacks. A
            // missing Answer array, or one with no address record, throws and ends in onError.
            String body = response.body().string();
            JSONObject root = new JSONObject(body);
            JSONArray answer = DnsResolver.addresses(root.optJSONArray("Answer"));
            JSONObject record;
            if (answer.length() == 1) {
                record = new JSONObject(answer.get(0).toString());
            } else {
                Random rand = new Random();
                int index = rand.nextInt(answer.length());
                record = new JSONObject(answer.get(index).toString());
            }
            String address = record.optString("data");
            AppConfig.hostIps.put(hostName, address);
            if (listener != null) {
                listener.onResolved(address);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        } finally {
            // Closed on every path, including after onError.
            response.close();
        }
    }
}
