/*
 * The launcher: the splash with its progress and tips while the start-up chain runs. The config
 * file comes from the config host, then its retry, Google Drive and its retry, the config server,
 * and last the local copy of the last good file; the parsed AiMode fills AppConfig. Then the
 * server probe, the update check and the device activation run, and home opens once all three
 * are through (IndexHandler 3146517). A device that is not activated stays on the activation QR.
 */
package com.calvemex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.auth.net.AuthManager;
import app.dns.AppConfig;
import app.dns.ServerRequests;
import app.dns.support.NetworkInterceptor;
import app.dns.util.GoogleConfigLoader;
import app.dns.util.PrefsUtils;
import app.startup.AiModeTypeToken;
import app.startup.BsAuthCallback;
import app.startup.ClearCacheTask;
import app.startup.ConfigCallback;
import app.startup.ConfigServerCallback;
import app.startup.GoogleConfigCallback;
import app.startup.HomeCallback;
import app.startup.IndexHandler;
import app.startup.UpdateCallback;
import app.task.core.exec.BackgroundTask;

import com.bumptech.glide.request.RequestOptions;
import com.calvemex.android.newhome.NewHomeV12Activity;
import com.google.gson.Gson;
import com.veldavia.http.model.AiMode;
import com.yby.v13.venus.tv.R;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.lzy.okgo.OkGo;

public class IndexActivity extends Activity {
    private static final int STAGE_GOOGLE_CONFIG = 1, STAGE_SERVER_CONFIG = 2, STAGE_LOCAL_AI = 3, STAGE_NONE = 4;

    private IndexHandler handler;
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).dns(new NetworkInterceptor(true)).build();
    private final RequestOptions qrcodeOptions = new RequestOptions().placeholder(R.drawable.exit_qrcode);
    private boolean authChecked, configReady, dnsEnabled = true;
    private AuthManager downloadTask;
    private ProgressBar progressBar;
    private TextView loadingText, showCodeText, fromTipText;
    private View qrcodeLayout;
    private ImageView qrcodeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        progressBar = findViewById(R.id.pb_loading);
        loadingText = findViewById(R.id.tv_loading);
        qrcodeLayout = findViewById(R.id.ll_qrcode);
        qrcodeImage = findViewById(R.id.iv_qrcode);
        showCodeText = findViewById(R.id.tv_show_code);
        fromTipText = findViewById(R.id.tv_from_tip);
        handler = new IndexHandler(this);
        triggerProgress(this, 10);
        handler.sendEmptyMessage(3146515);
    }

    public static Handler getMessageHandler(IndexActivity a) { return a.handler; }
    public static boolean isAuthChecked(IndexActivity a) { return a.authChecked; }
    public static void setAuthChecked(IndexActivity a, boolean v) { a.authChecked = v; }
    public static boolean isConfigReady(IndexActivity a) { return a.configReady; }
    public static boolean isDnsEnabled(IndexActivity a) { return a.dnsEnabled; }
    public static void setDnsEnabled(IndexActivity a, boolean v) { a.dnsEnabled = v; }
    public static AuthManager getDownloadTask(IndexActivity a) { return a.downloadTask; }
    public static void setDownloadTask(IndexActivity a, AuthManager task) { a.downloadTask = task; }
    public static TextView getLoadingText(IndexActivity a) { return a.loadingText; }
    public static View getQrcodeLayout(IndexActivity a) { return a.qrcodeLayout; }
    public static ImageView getQrcodeImage(IndexActivity a) { return a.qrcodeImage; }
    public static RequestOptions getQrcodeOptions(IndexActivity a) { return a.qrcodeOptions; }
    public static TextView getShowCodeText(IndexActivity a) { return a.showCodeText; }
    public static View getFromTipText(IndexActivity a) { return a.fromTipText; }
    public static int getStageGoogleConfig(IndexActivity a) { return STAGE_GOOGLE_CONFIG; }
    public static int getStageServerConfig(IndexActivity a) { return STAGE_SERVER_CONFIG; }
    public static int getStageLocalAi(IndexActivity a) { return STAGE_LOCAL_AI; }

    public static void triggerProgress(IndexActivity a, int percent) {
        a.runOnUiThread(() -> a.progressBar.setProgress(percent));
    }

    public static void triggerGitConfig(IndexActivity a, boolean isRetry) {
        String url = isRetry ? AppConfig.configUrlRetry : AppConfig.configUrl;
        AppConfig.logStep("step:Get Config start " + url);
        a.client.newCall(new Request.Builder().url(url).build()).enqueue(new ConfigCallback(a, isRetry));
    }

    public static void triggerGoogleConfig(IndexActivity a, boolean isRetry) {
        GoogleConfigLoader.load(a.client, isRetry, new GoogleConfigCallback(a, isRetry));
    }

    public static void triggerServerConfig(IndexActivity a) {
        a.runOnUiThread(() -> OkGo.get(AppConfig.serverConfigUrl).execute(new ConfigServerCallback(a)));
    }

    /** The local copy: the last config file that parsed. */
    public static void triggerLocalAi(IndexActivity a) {
        String text = (String) PrefsUtils.get(a, "ai_config", "");
        if (text.isEmpty()) {
            a.handler.sendEmptyMessage(3146520);
        } else {
            triggerParseAi(a, text, STAGE_NONE);
        }
    }

    /** Parses the config into AppConfig and starts the checks; on a bad file runs the fallback of stage. */
    public static void triggerParseAi(IndexActivity a, String text, int stage) {
        try {
            AiMode aiMode = new Gson().fromJson(text, new AiModeTypeToken(a).getType());
            for (Field f : AiMode.ApiBean.class.getFields()) {
                try {
                    Field target = AppConfig.class.getField(f.getName());
                    if (target.getType() == f.getType() && f.get(aiMode.getApi()) != null) {
                        target.set(null, f.get(aiMode.getApi()));
                    }
                } catch (NoSuchFieldException ignored) {
                    // fields that AppConfig does not mirror
                }
            }
            PrefsUtils.put(a, "ai_config", text);
            if (aiMode.getApi().dl_clear_cache) {
                BackgroundTask.execute(new ClearCacheTask(a, a));
            }
            a.handler.sendEmptyMessage(2097922);
        } catch (Exception e) {
            AppConfig.logStep("step:parse ai fail " + e.getMessage());
            if (stage == STAGE_GOOGLE_CONFIG) {
                triggerGoogleConfig(a, false);
            } else if (stage == STAGE_SERVER_CONFIG) {
                triggerServerConfig(a);
            } else if (stage == STAGE_LOCAL_AI) {
                triggerLocalAi(a);
            } else {
                a.handler.sendEmptyMessage(3146520);
            }
        }
    }

    /** Probes the servers of bs_auth_urls in turn; no list counts as done. */
    public static void triggerBsAuth(IndexActivity a) {
        List<String> urls = AppConfig.bs_auth_urls;
        if (urls == null || urls.isEmpty()) {
            triggerAuthSuccess(a, null);
        } else {
            triggerBsAuthTest(a, urls, a.client, 0);
        }
    }

    public static void triggerBsAuthTest(IndexActivity a, List urls, OkHttpClient client, int i) {
        String url = (String) urls.get(i);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new BsAuthCallback(a, url, i, i == urls.size() - 1, urls, client));
    }

    public static void triggerAuthSuccess(IndexActivity a, String url) {
        AppConfig.logStep("step:bs_auth ok " + url);
        a.configReady = true;
        a.handler.sendEmptyMessage(3146517);
    }

    public static void triggerStartUpdate(IndexActivity a) {
        if (!AppConfig.isHttpUrl(AppConfig.upgrade)) {
            a.authChecked = true;
            a.handler.sendEmptyMessage(3146517);
            return;
        }
        ServerRequests.checkUpdate(new UpdateCallback(a));
    }

    /** With ops-auth on, the update check is skipped. */
    public static void triggerDownload(IndexActivity a) {
        a.authChecked = true;
        a.handler.sendEmptyMessage(3146517);
    }

    public static void triggerHomeType(IndexActivity a) {
        String url = AppConfig.home_type2;
        if (!AppConfig.isHttpUrl(url)) {
            triggerHomeTitle(a, url);
            return;
        }
        a.client.newCall(new Request.Builder().url(url).build()).enqueue(new HomeCallback(a, url));
    }

    /** The home titles could not be had: the last ones that opened home, else the network error. */
    public static void triggerHomeTitle(IndexActivity a, String url) {
        String titles = (String) PrefsUtils.get(a, "home_title", "");
        if (titles.isEmpty()) {
            a.handler.sendEmptyMessage(3146520);
        } else {
            a.runOnUiThread(() -> goHome(a, titles));
        }
    }

    public static void triggerGoHome(IndexActivity a, String body) {
        PrefsUtils.put(a, "home_title", body);
        a.runOnUiThread(() -> goHome(a, body));
    }

    private static void goHome(IndexActivity a, String body) {
        triggerProgress(a, 100);
        Intent intent = new Intent(a, NewHomeV12Activity.class);
        intent.putExtra("list_guide", body);
        a.startActivity(intent);
        a.finish();
    }

    /** Called on an IO thread. */
    public static void triggerNetworkCheck(IndexActivity a) {
        NetworkInfo info = ((ConnectivityManager) a.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            a.handler.sendEmptyMessage(2097921);
        }
    }

    public static void triggerNtpSet(IndexActivity a, String shellCmd) {
        try {
            Runtime.getRuntime().exec(shellCmd);
        } catch (Exception e) {
            AppConfig.logStep("step:ntp set fail " + e.getMessage());
        }
    }

    /**
     * Takes the clock offset from the Date header of the config host, asked over plain http with
     * no redirect followed, which a wrong clock cannot block as it blocks TLS; with retry, asks
     * for the config again.
     */
    public void requestTimeSync(boolean retry) {
        new Thread(() -> {
            Request head = new Request.Builder().url(AppConfig.configUrl.replaceFirst("^https:", "http:")).head().build();
            try (Response response = client.newBuilder().followRedirects(false).build().newCall(head).execute()) {
                Date date = response.headers().getDate("Date");
                if (date != null) {
                    AppConfig.timestampQ = (date.getTime() - System.currentTimeMillis()) / 1000;
                }
            } catch (Exception e) {
                AppConfig.logStep("step:time sync fail " + e.getMessage());
            }
            if (retry) {
                triggerGitConfig(this, false);
            }
        }).start();
    }
}
