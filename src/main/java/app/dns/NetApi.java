/*
 * Requests that go through OkGo with a given callback.
 */
package app.dns;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

public class NetApi {
    /** Toast texts: empty live list, live list refused (code not 0). */
    public static String pass999 = "Code:999";
    public static String pass995 = "Code:995";

    /** The ad list: GET url with the app-type parameter and the utc header. */
    public static void requestAd(String url, String appTypeParam, String utc, StringCallback callback) {
        if (!AppConfig.isHttpUrl(url)) {
            return;
        }
        OkGo.get(url).headers("utctime", utc).params("param", appTypeParam).execute(callback);
    }

    // live: the EPG dates and one channel's EPG of one day (plain JSON), the latter cached by channel id + date.
    public static void fetchEpgDate(String url, ServerRequests.RequestCallback callback) {
        if (!AppConfig.isHttpUrl(url)) {
            return;
        }
        OkGo.get(url).execute(new ResultForwarder(callback));
    }

    public static void fetchEpgList(String url, final String channelId, final String date, int index, final ServerRequests.RequestCallback callback) {
        if (!AppConfig.isHttpUrl(url)) {
            return;
        }
        OkGo.get(url).params("id", channelId).params("date", date).execute(new ResultForwarder(new ServerRequests.RequestCallback() {
            @Override
            public void onSuccess(String body) {
                app.cache.store.kv.CacheStore.putString(channelId + date, body);
                callback.onSuccess(body);
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }
        }));
    }
}
