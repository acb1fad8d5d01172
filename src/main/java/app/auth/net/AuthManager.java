/*
 * Device activation: posts this box's encrypted MAC to AppConfig.opsAuth. An active device
 * (code 0, state 1) sets MyApplication.appAuth and model and opens the start gate (3146514); a
 * refusal shows the activation QR with the code the server gives (3146518, or 3146519 when the
 * activation has lapsed); no answer shows the network error (3146520).
 */
package app.auth.net;

import android.os.Handler;

import app.dns.AppConfig;
import app.dns.RequestUtils;

import com.calvemex.android.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.google.gson.Gson;
import com.veldavia.http.model.StbAuthModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds only the handler. Every result reaches it as a message, so the reactions run on the
 * handler's looper rather than on OkHttp's thread.
 */
public class AuthManager {
    private final Handler handler;

    public AuthManager(Handler handler, IndexActivity activity) {
        this.handler = handler;
    }

    public void authenticate() {
        // A blank or non-http opsAuth is reported as the network error, and no request is made.
        if (!AppConfig.isHttpUrl(AppConfig.opsAuth)) {
            handler.sendEmptyMessage(3146520);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), RequestUtils.buildBaseBody());
        Request request = new Request.Builder().url(AppConfig.opsAuth).post(body).build();
        // Each call builds a new OkHttpClient, and enqueue returns at once. The callbacks below
        // run on an OkHttp background thread, which is why they only post to the handler.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppConfig.logStep("step:auth fail " + e.getMessage());
                handler.sendEmptyMessage(3146520);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body before close releases the connection.
                String text = response.body().string();
                response.close();
                AppConfig.logStep("step:auth end " + text);
                try {
                    // Gson returns null for empty text. The null then throws on model.getCode(),
                    // and the catch turns it into the network error, just like malformed JSON.
                    StbAuthModel model = new Gson().fromJson(text, StbAuthModel.class);
                    // All three checks must pass. Code 0 with null data, or with any state other
                    // than 1, counts as a refusal.
                    if (model.getCode() == 0 && model.getData() != null && model.getData().getState() == 1) {
                        MyApplication.model = model.getData().getModel();
                        AppConfig.indexI = String.valueOf(model.getData().getPkgid());
                        // appAuth is set before the message is sent, so the handler already sees
                        // it true.
                        MyApplication.appAuth = true;
                        handler.sendEmptyMessage(3146514);
                    } else {
                        MyApplication.appAuth = false;
                        // The message object is the server's msg text. Code 2 picks 3146519; any
                        // other answer that is not active, including code 0 with state 0, picks
                        // 3146518.
                        handler.obtainMessage(model.getCode() == 2 ? 3146519 : 3146518, model.getMsg()).sendToTarget();
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(3146520);
                }
            }
        });
    }
}
