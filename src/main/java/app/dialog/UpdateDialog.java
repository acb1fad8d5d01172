/*
 * The update offer: version and notes, a close button that the caller wires, and an update button
 * that downloads the APK, checks its MD5 and hands it to the installer. A forced update can be
 * neither closed nor cancelled.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.log.ErrorLog;
import app.dns.util.ApkInstaller;

import com.yby.v13.venus.tv.R;

public class UpdateDialog extends KeyListenerDialog {

    public interface OnViewClickListener {
        void onClick(UpdateDialog dialog, View view);
    }

    private final Activity activity;
    private String version, content, url, md5;
    private boolean force;
    /**
     * Only one view id and listener are kept. Only the close button calls the listener, and only
     * when the id given is tv_update_close.
     */
    private int clickViewId;
    private OnViewClickListener clickListener;

    public UpdateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setVersion(String version) { this.version = version; }
    public void setForce(boolean force) { this.force = force; }
    public void setContent(String content) { this.content = content; }
    public void setUrl(String url) { this.url = url; }
    public void setMd5(String md5) { this.md5 = md5; }

    public void setOnClickListener(int viewId, OnViewClickListener listener) {
        clickViewId = viewId;
        clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // onCreate runs once, on the first show, so the setters must be called before that to take
        // effect.
        setCancelable(!force);
        ((TextView) findViewById(R.id.tv_update_version)).setText(version);
        ((TextView) findViewById(R.id.tv_update_content)).setText(content);
        View close = findViewById(R.id.tv_update_close);
        close.setVisibility(force ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> {
            // The dialog is dismissed before the caller's listener runs.
            dismiss();
            if (clickListener != null && clickViewId == R.id.tv_update_close) {
                clickListener.onClick(this, v);
            }
        });
        findViewById(R.id.tv_update_ok).setOnClickListener(v -> {
            ((TextView) v).setText(R.string.update_downloading);
            // The download runs on a plain thread because network work is not allowed on the main
            // thread.
            new Thread(() -> {
                try {
                    new ApkInstaller(activity, ApkInstaller.download(activity, url, md5)).install();
                } catch (Exception e) {
                    ErrorLog.log("update download failed " + e.getMessage());
                    // Views may only be changed on the UI thread, hence runOnUiThread for the
                    // failure label.
                    activity.runOnUiThread(() -> ((TextView) v).setText(R.string.update_failed));
                }
            }).start();
        });
    }
}
