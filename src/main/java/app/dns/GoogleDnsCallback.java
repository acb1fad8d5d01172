/*
 * Parses the Google DNS reply for resolveHostWithGoogle with the same random Answer pick and
 * Cloudflare fallback as DnsResolveCallback. Unlike that class, it leaves AppConfig.logoDomainResolved
 * untouched, logs the exception message on both failure paths, and closes the response in finally.
 * Success stores the address in AppConfig.hostIps before calling listener.onResolved.
 */
package app.dns;

import okhttp3.Call;
import okhttp3.Response;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lzy.okgo.callback.StringCallback;

public class GoogleDnsCallback extends StringCallback {

    public final String hostName;
    public final DnsResolver.ResolveListener listener;

    public GoogleDnsCallback(String hostName, DnsResolver.ResolveListener listener) {
        this.hostName = hostName;
        this.listener = listener;

    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        AppConfig.logStep("step Google Parse Err:Host=" + hostName + ",exception=" + e.getMessage());
        DnsResolver.resolveHostWithCloudflare(hostName, listener);
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        try {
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
            AppConfig.logStep("step Google Parse OK:Host=" + hostName + ",IP=" + address);
        } catch (Exception e) {
            AppConfig.logStep("step Google Parse Exception:Host=" + hostName + ",exception=" + e.getMessage());
            DnsResolver.resolveHostWithCloudflare(hostName, listener);
        } finally {
            // Runs on every path, including the Cloudflare fallback, so the response is always
            // closed once parsing finishes.
            response.close();
        }
    }
}
