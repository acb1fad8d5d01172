/*
 * An OkGo callback whose reply is JSON parsed by Gson into the subclass's type argument.
 */
package app.http.json.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class HttpResultCallback<T> extends AbsCallback<T> {

    public HttpResultCallback() {
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().string(), type);
    }

    @Override
    public void onSuccess(T result, Call call, Response response) {
    }
}
