/*
 * Parses a Google DNS reply the same way as HostResolveCallback but reports to a ResolveListener.
 * On an HTTP error or parse failure it clears AppConfig.logoDomainResolved and retries the same host through
 * Cloudflare. The listener is passed along, so it still hears the final result from
 * CloudflareDnsCallback.
 */
package app.dns;

import okhttp3.Call;
import okhttp3.Response;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lzy.okgo.callback.StringCallback;

/**
 * 解析Google DNS返回的JSON.
 */
public class DnsResolveCallback extends StringCallback {
    public final String hostName;
    public final DnsResolver.ResolveListener listener;

    public DnsResolveCallback(String hostName, DnsResolver.ResolveListener listener) {
        this.hostName = hostName;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        AppConfig.logoDomainResolved = false;
        DnsResolver.resolveHostWithCloudflare(hostName, listener);
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        try {
            JSONObject root = new JSONObject(body);
            JSONArray answer = DnsResolver.addresses(root.optJSONArray("Answer"));
            JSONObject record;
            // A null Answer array, or one with no address record, throws inside this block, which
            // routes the lookup to the Cloudflare fallback rather than to the listener.
            if (answer.length() == 1) {
                record = new JSONObject(answer.get(0).toString());
            } else {
                Random rand = new Random();
                int index = rand.nextInt(answer.length());
                record = new JSONObject(answer.get(index).toString());
            }
            String address = record.optString("data");
            // The address is cached before the listener runs, so code the listener triggers can
            // already read it from AppConfig.hostIps.
            AppConfig.hostIps.put(hostName, address);

            if (listener != null) {
                listener.onResolved(address);
            }

            AppConfig.logStep("step_7_DoDNS OK:Host=" + hostName + ",IP=" + address);
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.logoDomainResolved = false;
            DnsResolver.resolveHostWithCloudflare(hostName, listener);
        }
    }
}
