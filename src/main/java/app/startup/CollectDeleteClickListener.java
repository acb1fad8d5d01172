/*
 * Deletes one favourite when the popup's delete button is clicked. The list, position and popup
 * are fixed when the listener is built.
 */
package app.startup;

import android.view.View;
import android.widget.PopupWindow;

import com.calvemex.android.activity.Collect3Activity;
import com.calvemex.android.newhome.model.ItemEntryBean;

import app.data.db.local.store.DbManager;

import java.util.List;

public class CollectDeleteClickListener implements View.OnClickListener {
    private final Collect3Activity activity;
    private final List items; private final int position; private final PopupWindow popupWindow;
    public CollectDeleteClickListener(Collect3Activity activity, List items, int position, PopupWindow popupWindow) { this.activity=activity;this.items=items;this.position=position;this.popupWindow=popupWindow; }

    @Override public void onClick(View v) { try {
        // The database row goes first, keyed by the item's sid as a string. If it throws, the
        // list, adapter and popup are left unchanged.
        DbManager.getInstance(Collect3Activity.getContext(activity)).deleteItem(String.valueOf((((ItemEntryBean) items.get(position)).getSid())));
                    // Removing by index shifts later items down, so the position must be the one
                    // that was current when the popup opened.
                    items.remove(position);
                    Collect3Activity.getAdapter(activity).setData(items);
                    popupWindow.dismiss();
                } catch (Exception ex) { ex.printStackTrace(); } }
}
