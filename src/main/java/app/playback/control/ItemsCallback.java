/*
 * The pb_right reply for the date picked in the player's popup: cached and shown.
 */
package app.playback.control;

import com.google.gson.Gson;
import com.jalderen.model.ItemModel;
import com.jalderen.player.NewPBMyPlayerActivity;

import app.auth.net.AesDecryptor;
import app.dns.AppConfig;
import app.dns.ServerRequests;

/**
 * Reaches the activity only through its static helpers, passing the activity to each call.
 */
public class ItemsCallback implements ServerRequests.RequestCallback {
    private final NewPBMyPlayerActivity activity;

    public ItemsCallback(NewPBMyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The reply is decrypted with AppConfig.tokenF and parsed; a null model or null data is
        // only logged as a failure, and the programmes already shown stay as they are.
        ItemModel model = new Gson().fromJson(AesDecryptor.decrypt(response, AppConfig.tokenF), ItemModel.class);
        if (model == null || model.getData() == null) {
            onFailure("no programmes");
            return;
        }
        // The items are stored first, so the save and the show that follow both work from this
        // reply.
        NewPBMyPlayerActivity.setItemList(activity, model.getData());
        NewPBMyPlayerActivity.callSaveItemCache(activity);
        NewPBMyPlayerActivity.callShowItemList(activity);
    }

    @Override
    public void onFailure(String s) {
        AppConfig.logStep("step pb_right failed: " + s);
    }
}
