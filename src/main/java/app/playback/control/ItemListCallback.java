/*
 * The pb_right reply for the date picked in the older player's popup: cached and shown.
 */
package app.playback.control;

import com.google.gson.Gson;
import com.jalderen.model.ItemModel;
import com.jalderen.player.PBMyPlayerActivity;

import app.auth.net.AesDecryptor;
import app.dns.AppConfig;
import app.dns.ServerRequests;

public class ItemListCallback implements ServerRequests.RequestCallback {
    private final PBMyPlayerActivity act;

    public ItemListCallback(PBMyPlayerActivity act) {
        this.act = act;
    }

    @Override
    public void onSuccess(String response) {
        // The reply is decrypted with AppConfig.tokenF and parsed; a null model or null data
        // counts as a failure and is only logged.
        ItemModel model = new Gson().fromJson(AesDecryptor.decrypt(response, AppConfig.tokenF), ItemModel.class);
        if (model == null || model.getData() == null) {
            onFailure("no programmes");
            return;
        }
        // itemList is set before saving and refreshing; ItemListRefreshRunnable builds its adapter
        // from itemList, so the order matters.
        act.itemList = model.getData();
        act.saveItemCache();
        act.refreshItemList();
    }

    @Override
    public void onFailure(String s) {
        AppConfig.logStep("step pb_right failed: " + s);
    }
}
