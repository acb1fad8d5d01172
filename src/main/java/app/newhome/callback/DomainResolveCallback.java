/*
 * Receives an encrypted host-to-IP list for the activity's vod config. On success it decrypts the
 * body, picks one IP per named host, stores it in AppConfig.hostIps and persists the encrypted
 * text when any mapping exists. A failed request, a non-2xx code or any parse error instead calls
 * fetchVodConfig with the same domain list and index plus one, so the next candidate is tried.
 */
package app.newhome.callback;

import android.text.TextUtils;

import com.calvemex.android.newhome.NewHomeV12Activity;
import com.tencent.bugly.crashreport.CrashReport;

import app.common.crypto.CryptoUtils;
import app.common.log.ErrorLog;
import app.dns.util.PrefsUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dns.AppConfig;

public class DomainResolveCallback implements Callback {
    public final NewHomeV12Activity activity;
    public final String url;
    /**
     * Position of url in domains; every retry asks for index + 1.
     */
    public final int index;
    public final List<String> domains;

    public DomainResolveCallback(NewHomeV12Activity activity, String url, int index, List<String> domains) {
        this.activity = activity;
        this.url = url;
        this.index = index;
        this.domains = domains;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            AppConfig.logStep("step:do vdcf net faulure " + e.getMessage());
            StringBuilder message = new StringBuilder();
            message.append("js解析异常");
            message.append(e.getMessage());
            message.append(",");
            message.append(new Date());
            message.append(",url=");
            message.append(this.url);
            message.append(",index=");
            message.append(this.index);

            CrashReport.postCatchedException(new Throwable(message.toString()));
            // Any exception thrown while reporting or retrying is swallowed, so a failure at this
            // point ends the retry chain.
            this.activity.fetchVodConfig(this.domains, this.index + 1);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        String encryptedText = "";
        try {
            if (response.isSuccessful()) {
                encryptedText = response.body().string();
                String decodedText = CryptoUtils.decrypt(encryptedText, AppConfig.domainKey);
                // An empty decryption result is only logged; unlike the other failures it does not
                // move on to the next domain.
                if (TextUtils.isEmpty(decodedText)) {
                    ErrorLog.log("vodcf empty " + encryptedText);
                } else {
                    AppConfig.logStep("step:do vdcf end");
                    JSONArray array = new JSONArray(decodedText);
                    JSONObject item = null;
                    for (int i = 0; i < array.length(); i++) {
                        item = array.getJSONObject(i);
                        String name = item.optString("name");
                        JSONArray candidates = item.optJSONArray("data");
                        // Each entry's data array lists candidate IPs: a single one is used
                        // directly and several are chosen at random, e.g. three entries give index
                        // 0, 1 or 2 with equal odds. An empty or missing array throws and falls to
                        // the catch, which moves to the next domain.
                        if (candidates.length() == 1) {
                            item = new JSONObject(candidates.get(0).toString());
                        } else {
                            int pick = new Random().nextInt(candidates.length());
                            item = new JSONObject(candidates.get(pick).toString());
                        }

                        String ip = item.optString("ip");
                        // Later entries with the same name overwrite earlier ones in the shared
                        // map.
                        AppConfig.hostIps.put(name, ip);
                    }
                    if (AppConfig.hostIps != null && !AppConfig.hostIps.isEmpty()) {
                        // The encrypted text, not the decrypted JSON, is what gets saved under
                        // "domain".
                        PrefsUtils.saveString(this.activity, "domain", encryptedText);
                    }
                }
            } else {
                this.activity.fetchVodConfig(this.domains, this.index + 1);
            }
        } catch (Exception e) {
            this.activity.fetchVodConfig(this.domains, this.index + 1);
        } finally {
            // Closing in finally releases the connection on every path, including the retry paths.
            response.close();
        }
    }
}
