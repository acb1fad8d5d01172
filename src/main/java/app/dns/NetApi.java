/*
 * Requests that go through OkGo with a given callback.
 */
package app.dns;

import com.lzy.okgo.callback.StringCallback;

public class NetApi {

    /** The ad list: GET url with the app-type parameter and the utc header. */
    public static void requestAd(String url, String appTypeParam, String utc, StringCallback callback) {
        if (!AppConfig.isHttpUrl(url)) {
            return;
        }
        d.p.a.a_2.get(url).O("utctime", utc).b("param", appTypeParam).a(callback);
    }
}
