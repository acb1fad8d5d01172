/*
 * Handles the update-check reply during startup. Every path that shows no dialog marks the step as
 * checked and posts 3146517 so the handler can re-check whether home may open: failure, no update,
 * null data or a parse exception. When an update exists, an UpdateDialog is built on the UI
 * thread. Closing it, or pressing back on an optional update, continues startup the same way.
 */
package app.startup;

import com.calvemex.android.activity.IndexActivity;
import com.yby.v13.venus.tv.R;

import app.util.StringUtils;
import app.dialog.UpdateDialog;
import app.dns.AppConfig;
import app.dns.ServerRequests;
import app.common.log.ErrorLog;

public class UpdateCallback implements ServerRequests.RequestCallback {

    public final IndexActivity activity;

    public UpdateCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        AppConfig.logStep("step_2: Update onFailure: " + msg + "\n");
        IndexActivity.setAuthChecked(activity, true);
        IndexActivity.getMessageHandler(activity).sendEmptyMessage(3146517);
        // The error code is logged after startup has already been told to continue.
        ErrorLog.log("Code:3000");
    }

    @Override
    public void onSuccess(String response) {
        AppConfig.logStep("step_2: Update Success " + response + "\n");
        try {
            // If Gson returns null for the response, getData throws and the catch continues
            // startup.
            com.veldavia.http.model.Model_Upgrade modelUpgrade = new com.google.gson.Gson().fromJson(response, new UpgradeTypeToken(this).getType());
            com.veldavia.http.model.Model_Upgrade.Data data = modelUpgrade.getData();
            if (data != null && data.isIsupdate()) {
                // Code 1 marks the update as forced. The dialog is told so, and back is then
                // ignored by BackKeyListener.
                boolean force = (data.getCode() == 1);
                activity.runOnUiThread(() -> {
                    String comment = data.getComment();
                    // A missing or empty comment falls back to a fixed English prompt.
                    if (StringUtils.isEmpty(comment)) {
                        comment = "A new version was detected and whether it needs to be updated";
                    }
                    UpdateDialog updateDialog = new UpdateDialog(activity);
                    updateDialog.setVersion("V" + data.getVersion());
                    updateDialog.setForce(force);
                    updateDialog.setContent(comment);
                    updateDialog.setUrl(data.getUrl());
                    updateDialog.setMd5(data.getMd5());
                    // The close button continues startup the same way a declined update does.
                    updateDialog.setOnClickListener(R.id.tv_update_close, (dialog, view) -> {
                        IndexActivity.setAuthChecked(activity, true);
                        IndexActivity.getMessageHandler(activity).sendEmptyMessage(3146517);
                    });
                    // Passing force as isFinal means back continues startup only for optional
                    // updates.
                    updateDialog.setOnKeyListener(new BackKeyListener(this, force));
                    updateDialog.show();
                });
            } else {
                IndexActivity.setAuthChecked(activity, true);
                IndexActivity.getMessageHandler(activity).sendEmptyMessage(3146517);
            }
        } catch (Exception e) {
            // Any exception still marks the step as checked and posts the home gate, so startup
            // proceeds.
            AppConfig.logStep("step_2: Update Throw Exception " + e.getMessage());
            IndexActivity.setAuthChecked(activity, true);
            IndexActivity.getMessageHandler(activity).sendEmptyMessage(3146517);
        }
    }
}
