/*
 * Builds and sends the app's HTTP requests: an update check, an encrypted POST to the control
 * endpoint, and GETs for the live list, left and right panel data, server date and ads. Each
 * method builds its URL from AppConfig fields and logs it through AppConfig.logStep. If
 * AppConfig.isHttpUrl rejects the URL, the method returns without ever calling the callback. Every
 * request is asynchronous, and the wrapper callbacks pass results back to the caller's
 * RequestCallback. Those wrappers also receive the isAws flag, ids and date they need. The primary
 * and aws variants build the same file name and differ only in the base URL.
 */
package app.dns;

import android.util.Base64;

import com.calvemex.android.iptv.arb.film.MyApplication;

import app.startup.core.AppConstants;
import app.dns.support.HostIpDns;
import app.common.log.ErrorLog;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.concurrent.TimeUnit;
import com.lzy.okgo.OkGo;

public class ServerRequests {
    /**
     * Sent as the utctime header in checkUpdate and passed to NetApi.requestAd instead of a clock
     * value. It is public and not final, so any code can change what both requests send.
     */
    public static String fixedUtc = "1234567890234";

    /**
     * 请求callback接口.
     */
    public interface RequestCallback{
        void onSuccess(String response);
        void onFailure(String message);
    }

    public static void checkUpdate(RequestCallback callback) {
        String updateUrl = AppConfig.upgrade;
        AppConfig.logStep("step:upd start " + updateUrl);
        // Returning here means callback never fires, so a caller waiting for a result must not
        // rely on getting one.
        if (!AppConfig.isHttpUrl(updateUrl)) {
            return;
        }
        final String packageInfo = RequestUtils.getPackageInfo();
        // The package info is lower-cased before encodeAESbyComm encrypts it. NO_WRAP keeps the
        // Base64 text on one line so it can go into a single form field.
        String encryptedInfo = Base64.encodeToString(MyApplication.getInstance().encodeAESbyComm(packageInfo.toLowerCase().getBytes()), Base64.NO_WRAP);
        FormBody formBody = new FormBody.Builder().add("key", encryptedInfo).add("dev", "20261209").build();

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(5L, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        Request request = new Request.Builder().url(updateUrl)
                .header("model", AppConfig.DeviceInfo.MODEL)
                .header("utctime", fixedUtc)
                .header("mac", AppConfig.DeviceInfo.macAddress)
                .header("appid", AppConstants.appId)
                .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3")
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36")
                .header("Content-Type", "application/json;charset=UTF-8")
                .post(formBody)
                .build();

        okHttpClient.newCall(request).enqueue(new UpdateCallback(callback));
    }

    /**
     * Posts encryptKey as a JSON body to cf_control with the current millisecond time appended as
     * a path segment, so every URL differs. The X-Encrypted-Data header comes from realPath and a
     * seconds timestamp. useHostIps chooses whether the builder's a call receives a
     * HostIpDns(true) or okhttp3.Dns.SYSTEM. The same flag and arguments are handed to
     * EncryptedPostCallback.
     */
    public static void postEncrypted(boolean useHostIps, String encryptKey, String realPath, RequestCallback callback) {
        String url = AppConfig.cf_control + "/" + System.currentTimeMillis();
        AppConfig.logStep("step:NPost start " + url);
        if (!AppConfig.isHttpUrl(url)) {
            ErrorLog.log("not url");
            return;
        }

        // The timestamp is in seconds plus the timestampQ offset. For example, 1700000000123 ms
        // with timestampQ 5 gives "1700000005".
        String encryptUtc = String.valueOf(System.currentTimeMillis() / 1000 + AppConfig.timestampQ);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), encryptKey);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // newBuilder starts from the fresh client, so the extra settings below apply only to
        // newClient.
        OkHttpClient.Builder newBuilder = okHttpClient.newBuilder();
        newBuilder.dns(useHostIps ? new HostIpDns(true) : okhttp3.Dns.SYSTEM);
        newBuilder.connectTimeout(5, TimeUnit.SECONDS);
        OkHttpClient newClient = newBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .headers(RequestUtils.buildEncryptedHeaders(realPath, encryptUtc))
                .post(body)
                .build();
        newClient.newCall(request).enqueue(new EncryptedPostCallback(useHostIps, callback, url, encryptKey, realPath));
    }

    public static void fetchLiveList(String pId, final boolean isAws, RequestCallback callback) {
        // For example, indexI "3" and pId "12" give "3_12.txt", appended to livelist or, when
        // isAws is set, to livelist_aws.
        String live_list_file_name = AppConfig.indexI + "_" + pId + ".txt";
        String live_list_url = AppConfig.livelist + live_list_file_name;
        if (isAws) {
            live_list_url = AppConfig.livelist_aws + live_list_file_name;
        }
        AppConfig.logStep("step_live list: Request Live List Url=" + live_list_url);
        if (!AppConfig.isHttpUrl(live_list_url)) {
            return;
        }

        OkGo.get(live_list_url).execute(new LiveListCallback(callback, isAws, pId));
    }

    public static void fetchRightData(final boolean isAws, RequestCallback callback, final String pId, String date) {
        // The right-panel file is keyed by date and pId ("date_pId.txt") and has no indexI prefix,
        // unlike the live list and left data.
        String rightDataUrl = AppConfig.pb_right + date + "_" + pId + ".txt";
        if (isAws) {
            rightDataUrl = AppConfig.pb_right_aws + date + "_" + pId + ".txt";
        }
        if (!AppConfig.isHttpUrl(rightDataUrl)) {
            ErrorLog.log("not url");
            return;
        }
        OkGo.get(rightDataUrl).execute(new PbContentCallback(callback, isAws, pId, date));
    }

    public static void fetchLeftData(String pId, final boolean isAws, RequestCallback callback) {
        // There is no separator between indexI and pId here: indexI "3" and pId "12" give
        // "312.txt", whereas fetchLiveList builds "3_12.txt".
        String leftJsonUrl = AppConfig.pb_left + AppConfig.indexI + pId + ".txt";
        if (isAws) {
            leftJsonUrl = AppConfig.pb_left_aws + AppConfig.indexI + pId + ".txt";
        }
        AppConfig.logStep("step_pb_left: Request Left Data Url =" + leftJsonUrl);
        if (!AppConfig.isHttpUrl(leftJsonUrl)) {
            return;
        }

        // AppConfig.clientIp is sent as the X-Forwarded-For value, the same as in fetchServerDate.
        OkGo.get(leftJsonUrl)
                .headers("X-Forwarded-For", AppConfig.clientIp)
                .execute(new PbLeftCallback(callback, isAws, pId));
    }

    public static void fetchAd(RequestCallback callback) {
        // Unlike the GET methods, this one does no URL check here, and it passes fixedUtc instead
        // of the current time. ResultForwarder adapts the outcome to callback.
        NetApi.requestAd(AppConfig.ad, RequestUtils.getAppTypeParam(), fixedUtc, new ResultForwarder(callback));
    }

    /**
     * Always uses the primary base URL, never the aws one.
     */
    public static void fetchLiveListPrimary(String pId, RequestCallback callback) {
        fetchLiveList(pId, false, callback);
    }

    public static void fetchServerDate(String pId, boolean isAws, RequestCallback callback) {
        // The URL follows the same indexI + pId shape as fetchLeftData but uses the pb_date and
        // pb_date_aws bases.
        String dateJsonUrl = AppConfig.pb_date + AppConfig.indexI + pId + ".txt";
        if (isAws) {
            dateJsonUrl = AppConfig.pb_date_aws + AppConfig.indexI + pId + ".txt";
        }
        AppConfig.logStep("step_pb_data: Request Server Date url=" + dateJsonUrl);
        if (!AppConfig.isHttpUrl(dateJsonUrl)) {
            return;
        }
        OkGo.get(dateJsonUrl)
                .headers("X-Forwarded-For", AppConfig.clientIp)
                .execute(new PbDateCallback(callback, isAws, pId));

    }

}
