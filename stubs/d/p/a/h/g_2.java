/*
 * Stand-in for OkGo's BaseRequest: the timeouts in milliseconds (ld read, md write, nd connect),
 * headers (O) and parameters (b); a(callback) runs the request on okhttp3 and hands the result to
 * the callback on the main thread.
 */
package d.p.a.h;

import android.os.Handler;
import android.os.Looper;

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

public abstract class g_2 {
    protected final String url;
    protected final Request.Builder builder = new Request.Builder();
    protected final Map<String, String> params = new LinkedHashMap<>();
    private long readTimeOut, writeTimeOut, connTimeOut;

    protected g_2(String url) {
        this.url = url;
    }

    public g_2 ld(long ms) {
        readTimeOut = ms;
        return this;
    }

    public g_2 md(long ms) {
        writeTimeOut = ms;
        return this;
    }

    public g_2 nd(long ms) {
        connTimeOut = ms;
        return this;
    }

    public g_2 O(String key, String value) {
        builder.header(key, value);
        return this;
    }

    public g_2 b(String key, String value, boolean... replace) {
        params.put(key, value);
        return this;
    }

    protected abstract Request build();

    public <T> void a(final AbsCallback<T> callback) {
        OkHttpClient.Builder b = d.p.a.a_2.getOkHttpClient().newBuilder();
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
