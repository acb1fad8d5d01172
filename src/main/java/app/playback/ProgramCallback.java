/*
 * The pb_right reply for one channel and date: cached under rid + date and shown.
 */
package app.playback;

import android.view.View;

import com.google.gson.Gson;
import com.jalderen.PlayBackActivity;
import com.jalderen.model.ItemModel;

import app.auth.net.AesDecryptor;
import app.common.log.ErrorLog;
import app.dns.AppConfig;
import app.dns.ServerRequests;

import java.util.List;

/**
 * Each request gets its own callback that holds the rid and date it asked for, so the reply is
 * cached under that pair even if the screen has moved on since.
 */
public class ProgramCallback implements ServerRequests.RequestCallback {
    private final PlayBackActivity act;
    private final String rid;
    private final String date;

    public ProgramCallback(PlayBackActivity act, String rid, String date) {
        this.act = act;
        this.rid = rid;
        this.date = date;
    }

    @Override
    public void onSuccess(String response) {
        // The reply is AES-decrypted with AppConfig.tokenF before Gson parses it; Gson gives null
        // for null or empty text, and the check below treats that as a failure.
        ItemModel model = new Gson().fromJson(AesDecryptor.decrypt(response, AppConfig.tokenF), ItemModel.class);
        if (model == null || model.getData() == null) {
            onFailure("no programmes");
            return;
        }
        List<ItemModel.Data> list = model.getData();
        act.programs = list;
        // The cache key is the rid followed directly by the date, and the list is also made the
        // current programmes before the display is updated.
        act.programCache.put(rid + date, list);
        act.updateProgramList();
    }

    @Override
    public void onFailure(String s) {
        ErrorLog.log("pb_right failed: " + s);
        // Every failure, including a reply with no programmes, hides the loading image so it does
        // not keep showing.
        act.loadingImage.setVisibility(View.GONE);
    }
}
