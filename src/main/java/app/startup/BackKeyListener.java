/*
 * A key listener for the update dialog. On a fresh back-key press it marks the update step as
 * checked and posts code 3146517 to the startup handler, but only when the update is not forced.
 */
package app.startup;

import android.view.KeyEvent;

import com.calvemex.android.activity.IndexActivity;

import app.dialog.KeyListenerDialog;

public class BackKeyListener implements KeyListenerDialog.KeyEventListener {

    public final UpdateCallback updateCallback;
    public final boolean isFinal;

    public BackKeyListener(UpdateCallback updateCallback, boolean isFinal) {
        this.updateCallback = updateCallback;
        this.isFinal = isFinal;
    }

    @Override
    public boolean onKey(KeyListenerDialog dialog, KeyEvent event) {
        // Only the first down event counts (repeat count 0 and not ACTION_UP), so one press fires
        // once. When isFinal is set, back does nothing here.
        if (!isFinal && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() != KeyEvent.ACTION_UP) {
            IndexActivity.setAuthChecked(updateCallback.activity, true);
            IndexActivity.getMessageHandler(updateCallback.activity).sendEmptyMessage(3146517);
        }
        // Returning false on every path means this listener never reports the key as consumed.
        return false;
    }
}
