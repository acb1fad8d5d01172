/*
 * Stand-in for OkGo (com.lzy.okgo.OkGo, here under the name the code uses), which no registry
 * serves: it builds GET and POST requests that run on one shared okhttp3 client.
 */
package d.p.a;

import android.app.Application;

import d.p.a.h.h_2;
import d.p.a.h.j_2;

import okhttp3.OkHttpClient;

public class a_2 {
    private static OkHttpClient client = new OkHttpClient();

    public static void init(Application app) {
        client = new OkHttpClient.Builder().build();
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** GET request. */
    public static h_2 get(String url) {
        return new h_2(url);
    }

    /** POST request. */
    public static j_2 rf(String url) {
        return new j_2(url);
    }
}
