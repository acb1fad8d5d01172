/*
 * A main-thread handler that drives the startup screen by message code. One code starts the auth,
 * update-check and progress stage. Another resolves hosts and names code 117 for the config fetch.
 * Code 3146517 opens home only once three IndexActivity flags are set. Other codes show toasts or
 * the QR-code panel. Startup callbacks post their codes through IndexActivity's message handler,
 * which this class serves.
 */
package app.startup;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.auth.net.AuthManager;
import app.dns.AppConfig;
import app.dns.DnsResolver;
import app.dns.util.PrefsUtils;

import com.calvemex.android.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.yby.v13.venus.tv.R;

import com.bumptech.glide.Glide;

import java.util.Random;

public class IndexHandler extends Handler {

    public final IndexActivity activity;

    public IndexHandler(IndexActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2097921:
                Toast.makeText(activity, "NETWORK_NOT_CONNECT", Toast.LENGTH_LONG).show();
                break;
            case 3146520:
                Toast.makeText(activity, activity.getString(R.string.network_exception), Toast.LENGTH_LONG).show();
                break;
            case -1:
                // Forwards to code 2097922, so both codes start the same stage.
                IndexActivity.getMessageHandler(activity).sendEmptyMessage(2097922);
                break;
            case 3146514:
                // Forwards to the home gate, 3146517.
                IndexActivity.getMessageHandler(activity).sendEmptyMessage(3146517);
                break;
            case 2097961:
                Toast.makeText(activity, "Pass002", Toast.LENGTH_LONG).show();
                break;
            case 2097960:
                Toast.makeText(activity, "Pass003", Toast.LENGTH_LONG).show();
                break;
            case 2097922:
                // nextInt(30) gives 0 to 29, so progress lands between 20 and 49.
                IndexActivity.triggerProgress(activity, new Random().nextInt(30) + 20);
                IndexActivity.getLoadingText(activity).setText(R.string.loading_check_up_tip);
                IndexActivity.triggerBsAuth(activity);
                // When AppConfig.isopsauth is set, the update check is skipped; otherwise it is
                // started.
                if (AppConfig.isopsauth) {
                    IndexActivity.skipUpdateCheck(activity);
                } else {
                    IndexActivity.triggerStartUpdate(activity);
                }
                // The AuthManager is given this same message handler, so it must be created before
                // authenticate is called on it.
                IndexActivity.setDownloadTask(activity, new AuthManager(IndexActivity.getMessageHandler(activity), activity));
                IndexActivity.getDownloadTask(activity).authenticate();//认证
                break;
            case 3146515:
                IndexActivity.getLoadingText(activity).setText(R.string.loading_parsing_tip);
                // Passes code 117 and this handler, which matches the case below that starts the
                // git config fetch.
                DnsResolver.resolveHostToHandler("raw.githubusercontent.com", 117, IndexActivity.getMessageHandler(activity));// 解析github域名
                // The same resolve with null in place of a handler.
                DnsResolver.resolveHostToHandler("drive.google.com", 117, null);
                // An unset or empty saved image domain falls back to a fixed default host.
                String domain_img = PrefsUtils.get(activity, "domain_img", "").toString();
                if (TextUtils.isEmpty(domain_img)) {
                    domain_img = "media-host.example";
                }
                DnsResolver.resolveHostWithRetry(domain_img, null);
                break;
            case 3146517:
                // nextInt(10) + 85 gives 85 to 94. This code is posted by several steps, including
                // the update callback and dialog, so it can run more than once.
                IndexActivity.triggerProgress(activity, new Random().nextInt(10) + 85);
                if (!TextUtils.isEmpty(MyApplication.model)) {
                    PrefsUtils.put(activity, "model", MyApplication.model);
                }
                AppConfig.logStep("step_5: isUpdate:" + IndexActivity.isAuthChecked(activity) + ",appAuth=" + MyApplication.appAuth + ",checkBsAuth=" + IndexActivity.isConfigReady(activity) + "\n");
                // Home opens only when all three flags are true. Earlier arrivals just bump the
                // progress, so whichever step completes last triggers triggerHomeType.
                if (IndexActivity.isAuthChecked(activity) && MyApplication.appAuth && IndexActivity.isConfigReady(activity)) {
                    IndexActivity.triggerHomeType(activity);
                }
                break;
            case 117:
                // Handles code 117: resolves the host again through the other resolver, then
                // fetches the git config with false.
                DnsResolver.resolveHostWithGoogle("raw.githubusercontent.com", null);
                IndexActivity.triggerGitConfig(activity, false);
                break;
            case 118:
                activity.requestTimeSync(false);
                break;
            case 3146518:
            case 3146519:
                // Both codes show the QR panel and put msg.obj's text in the code field.
                IndexActivity.getQrcodeLayout(activity).setVisibility(View.VISIBLE);
                // A specific package name loads a different QR URL with its own placeholder. All
                // other packages use the shared QR options.
                if ("com.yby.v13.star.tv".equals(activity.getPackageName())) { //如果是hx，走另一个二维码链接
                    Glide.with(activity.getBaseContext()).load(AppConfig.server_qrcode_hx).placeholder(R.drawable.exit_qrcode_hx).into(IndexActivity.getQrcodeImage(activity));
                } else {
                    Glide.with(activity.getBaseContext()).load(AppConfig.server_qrcode).apply(IndexActivity.getQrcodeOptions(activity)).into(IndexActivity.getQrcodeImage(activity));
                }
                IndexActivity.getShowCodeText(activity).setVisibility(View.VISIBLE);
                IndexActivity.getFromTipText(activity).setVisibility(View.GONE);
                // String.valueOf turns a null msg.obj into the text "null".
                IndexActivity.getShowCodeText(activity).setText(String.valueOf(msg.obj));
                break;
            default:
                break;
        }
    }
}
