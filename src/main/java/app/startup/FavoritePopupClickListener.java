/*
 * Handles clicks inside the favourite popup: any click closes it, and only the delete button
 * removes the selected item.
 */
package app.startup;

import android.view.View;

import com.calvemex.android.activity.FavoriteActivity;

import app.data.db.local.store.DbManager;

public class FavoritePopupClickListener implements View.OnClickListener {
    private final FavoriteActivity activity;
    public FavoritePopupClickListener(FavoriteActivity activity) { this.activity=activity; }

    @Override public void onClick(View view) {
        // The popup is dismissed and its reference cleared first, so a later popup starts fresh
        // whichever button was hit.
        FavoriteActivity.getPopupWindow(activity).dismiss(); FavoriteActivity.setPopupWindow(activity, null);
        // Buttons are compared by identity. Only the stored delete button deletes the selected sid
        // and then calls onDeleteDone.
        if (view == FavoriteActivity.getDeleteButton(activity)) { DbManager.getInstance(activity.getBaseContext()).deleteItem(FavoriteActivity.getSelectedSid(activity));
            FavoriteActivity.onDeleteDone(activity); }
    }
}
