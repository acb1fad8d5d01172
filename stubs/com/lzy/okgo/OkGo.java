/*
 * Stand-in for OkGo, which no registry serves: it builds GET and POST requests that run on one
 * shared okhttp3 client.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static OkHttpClient client = new OkHttpClient();

    public static void init(Application app) {
        client = new OkHttpClient.Builder().build();
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** GET request. */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** POST request. */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
