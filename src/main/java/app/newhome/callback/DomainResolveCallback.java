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
    public final List domains;

    public DomainResolveCallback(NewHomeV12Activity newHomeV12Activity, String str, int i, List list) {
        this.activity = newHomeV12Activity;
        this.url = str;
        this.index = i;
        this.domains = list;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        try {
            AppConfig.logStep("step:do vdcf net faulure " + iOException.getMessage());
            StringBuilder message = new StringBuilder();
            message.append("js解析异常");
            message.append(iOException.getMessage());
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
        String encrypting_text = "";
        try {
            if (response.isSuccessful()) {
                encrypting_text = response.body().string();
                String decoded_text = CryptoUtils.decrypt(encrypting_text, AppConfig.domainKey);
                // An empty decryption result is only logged; unlike the other failures it does not
                // move on to the next domain.
                if (TextUtils.isEmpty(decoded_text)) {
                    ErrorLog.log("vodcf empty " + encrypting_text);
                } else {
                    AppConfig.logStep("step:do vdcf end");
                    JSONArray array = new JSONArray(decoded_text);
                    JSONObject jSONObject = null;
                    for (int i = 0; i < array.length(); i++) {
                        jSONObject = array.getJSONObject(i);
                        String optString = jSONObject.optString("name");
                        JSONArray optJSONArray = jSONObject.optJSONArray("data");
                        // Each entry's data array lists candidate IPs: a single one is used
                        // directly and several are chosen at random, e.g. three entries give index
                        // 0, 1 or 2 with equal odds. An empty or missing array throws and falls to
                        // the catch, which moves to the next domain.
                        if (optJSONArray.length() == 1) {
                            jSONObject = new JSONObject(optJSONArray.get(0).toString());
                        } else {
                            int nextInt = new Random().nextInt(optJSONArray.length());
                            jSONObject = new JSONObject(optJSONArray.get(nextInt).toString());
                        }

                        String optString2 = jSONObject.optString("ip");
                        // Later entries with the same name overwrite earlier ones in the shared
                        // map.
                        AppConfig.hostIps.put(optString, optString2);
                    }
                    if (AppConfig.hostIps != null && !AppConfig.hostIps.isEmpty()) {
                        // The encrypted text, not the decrypted JSON, is what gets saved under
                        // "domain".
                        PrefsUtils.saveString(this.activity, "domain", encrypting_text);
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
