/*
 * A click on a card of the second-level grid opens the programme in the player.
 */
package app.home.ui.newhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.VodProgram;
import com.kk.taurus.playerbase.entity.VodBean;

/**
 * Each click builds a fresh intent, so the program it carries reflects the item's fields at that
 * moment.
 */
public class VodItemClickListener implements View.OnClickListener {
    public final Context context;
    /**
     * The item this card showed when the listener was made; VodListAdapter makes a new listener on
     * every bind.
     */
    public final VodBean.DataBean item;

    public VodItemClickListener(Context context, VodBean.DataBean item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, BaseVideoViewActivity.class);
        // The id and type become strings with String.valueOf; the receiving activity must read the
        // program under the key "intent_param1".
        intent.putExtra("intent_param1", new VodProgram(String.valueOf(item.getId()), item.getName(),
                item.getPic(), String.valueOf(item.getType()), item.getSource()));
        // The adapter's context starts the player, not the clicked view's context.
        context.startActivity(intent);
    }
}
