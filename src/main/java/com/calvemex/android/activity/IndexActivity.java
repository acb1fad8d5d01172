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
import app.dns.support.HostIpDns;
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
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).dns(new HostIpDns(true)).build();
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

    public static Handler getMessageHandler(IndexActivity activity) { return activity.handler; }
    public static boolean isAuthChecked(IndexActivity activity) { return activity.authChecked; }
    public static void setAuthChecked(IndexActivity activity, boolean checked) { activity.authChecked = checked; }
    public static boolean isConfigReady(IndexActivity activity) { return activity.configReady; }
    public static boolean isDnsEnabled(IndexActivity activity) { return activity.dnsEnabled; }
    public static void setDnsEnabled(IndexActivity activity, boolean enabled) { activity.dnsEnabled = enabled; }
    public static AuthManager getDownloadTask(IndexActivity activity) { return activity.downloadTask; }
    public static void setDownloadTask(IndexActivity activity, AuthManager task) { activity.downloadTask = task; }
    public static TextView getLoadingText(IndexActivity activity) { return activity.loadingText; }
    public static View getQrcodeLayout(IndexActivity activity) { return activity.qrcodeLayout; }
    public static ImageView getQrcodeImage(IndexActivity activity) { return activity.qrcodeImage; }
    public static RequestOptions getQrcodeOptions(IndexActivity activity) { return activity.qrcodeOptions; }
    public static TextView getShowCodeText(IndexActivity activity) { return activity.showCodeText; }
    public static View getFromTipText(IndexActivity activity) { return activity.fromTipText; }
    public static int getStageGoogleConfig(IndexActivity activity) { return STAGE_GOOGLE_CONFIG; }
    public static int getStageServerConfig(IndexActivity activity) { return STAGE_SERVER_CONFIG; }
    public static int getStageLocalAi(IndexActivity activity) { return STAGE_LOCAL_AI; }

    public static void triggerProgress(IndexActivity activity, int percent) {
        activity.runOnUiThread(() -> activity.progressBar.setProgress(percent));
    }

    public static void triggerGitConfig(IndexActivity activity, boolean isRetry) {
        String url = isRetry ? AppConfig.configUrlRetry : AppConfig.configUrl;
        AppConfig.logStep("step:Get Config start " + url);
        activity.client.newCall(new Request.Builder().url(url).build()).enqueue(new ConfigCallback(activity, isRetry));
    }

    public static void triggerGoogleConfig(IndexActivity activity, boolean isRetry) {
        GoogleConfigLoader.load(activity.client, isRetry, new GoogleConfigCallback(activity, isRetry));
    }

    public static void triggerServerConfig(IndexActivity activity) {
        activity.runOnUiThread(() -> OkGo.get(AppConfig.serverConfigUrl).execute(new ConfigServerCallback(activity)));
    }

    /** The local copy: the last config file that parsed. */
    public static void triggerLocalAi(IndexActivity activity) {
        String text = (String) PrefsUtils.get(activity, "ai_config", "");
        if (text.isEmpty()) {
            activity.handler.sendEmptyMessage(3146520);
        } else {
            triggerParseAi(activity, text, STAGE_NONE);
        }
    }

    /** Parses the config into AppConfig and starts the checks; on a bad file runs the fallback of stage. */
    public static void triggerParseAi(IndexActivity activity, String text, int stage) {
        try {
            AiMode aiMode = new Gson().fromJson(text, new AiModeTypeToken(activity).getType());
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
            PrefsUtils.put(activity, "ai_config", text);
            if (aiMode.getApi().dl_clear_cache) {
                BackgroundTask.execute(new ClearCacheTask(activity, activity));
            }
            activity.handler.sendEmptyMessage(2097922);
        } catch (Exception e) {
            AppConfig.logStep("step:parse ai fail " + e.getMessage());
            if (stage == STAGE_GOOGLE_CONFIG) {
                triggerGoogleConfig(activity, false);
            } else if (stage == STAGE_SERVER_CONFIG) {
                triggerServerConfig(activity);
            } else if (stage == STAGE_LOCAL_AI) {
                triggerLocalAi(activity);
            } else {
                activity.handler.sendEmptyMessage(3146520);
            }
        }
    }

    /** Probes the servers of bs_auth_urls in turn; no list counts as done. */
    public static void triggerBsAuth(IndexActivity activity) {
        List<String> urls = AppConfig.bs_auth_urls;
        if (urls == null || urls.isEmpty()) {
            triggerAuthSuccess(activity, null);
        } else {
            triggerBsAuthTest(activity, urls, activity.client, 0);
        }
    }

    public static void triggerBsAuthTest(IndexActivity activity, List urls, OkHttpClient client, int attempt) {
        String url = (String) urls.get(attempt);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new BsAuthCallback(activity, url, attempt, attempt == urls.size() - 1, urls, client));
    }

    public static void triggerAuthSuccess(IndexActivity activity, String url) {
        AppConfig.logStep("step:bs_auth ok " + url);
        activity.configReady = true;
        activity.handler.sendEmptyMessage(3146517);
    }

    public static void triggerStartUpdate(IndexActivity activity) {
        if (!AppConfig.isHttpUrl(AppConfig.upgrade)) {
            activity.authChecked = true;
            activity.handler.sendEmptyMessage(3146517);
            return;
        }
        ServerRequests.checkUpdate(new UpdateCallback(activity));
    }

    /** With ops-auth on, the update check is skipped. */
    public static void skipUpdateCheck(IndexActivity activity) {
        activity.authChecked = true;
        activity.handler.sendEmptyMessage(3146517);
    }

    public static void triggerHomeType(IndexActivity activity) {
        String url = AppConfig.home_type2;
        if (!AppConfig.isHttpUrl(url)) {
            triggerHomeTitle(activity, url);
            return;
        }
        activity.client.newCall(new Request.Builder().url(url).build()).enqueue(new HomeCallback(activity, url));
    }

    /** The home titles could not be had: the last ones that opened home, else the network error. */
    public static void triggerHomeTitle(IndexActivity activity, String url) {
        String titles = (String) PrefsUtils.get(activity, "home_title", "");
        if (titles.isEmpty()) {
            activity.handler.sendEmptyMessage(3146520);
        } else {
            activity.runOnUiThread(() -> goHome(activity, titles));
        }
    }

    public static void triggerGoHome(IndexActivity activity, String body) {
        PrefsUtils.put(activity, "home_title", body);
        activity.runOnUiThread(() -> goHome(activity, body));
    }

    private static void goHome(IndexActivity activity, String body) {
        triggerProgress(activity, 100);
        Intent intent = new Intent(activity, NewHomeV12Activity.class);
        intent.putExtra("list_guide", body);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Called on an IO thread. */
    public static void triggerNetworkCheck(IndexActivity activity) {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            activity.handler.sendEmptyMessage(2097921);
        }
    }

    public static void triggerNtpSet(IndexActivity activity, String shellCmd) {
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
