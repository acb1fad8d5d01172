/*
 * Stand-in for OkGo's BaseRequest: the timeouts in milliseconds (readTimeOut, writeTimeOut,
 * connTimeOut), headers and params; execute(callback) runs the request on okhttp3 and hands the
 * result to the callback on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {
    protected final String url;
    protected final Request.Builder builder = new Request.Builder();
    protected final Map<String, String> params = new LinkedHashMap<>();
    private long readTimeOut, writeTimeOut, connTimeOut;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public BaseRequest writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    public BaseRequest connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public BaseRequest headers(String key, String value) {
        builder.header(key, value);
        return this;
    }

    public BaseRequest params(String key, String value, boolean... replace) {
        // The replace flag is ignored, so a repeated key overwrites its value; OkGo keeps every
        // value for the key when the flag is false.
        params.put(key, value);
        return this;
    }

    protected abstract Request build();

    public <T> void execute(final AbsCallback<T> callback) {
        OkHttpClient.Builder b = OkGo.getOkHttpClient().newBuilder();
        if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        final Handler main = new Handler(Looper.getMainLooper());
        b.build().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    T result = callback.convertSuccess(response);
                    main.post(() -> callback.onSuccess(result, call, response));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, response, e));
                }
            }
        });
    }
}
