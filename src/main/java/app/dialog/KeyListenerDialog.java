/*
 * A dialog that hands each key event to its KeyEventListener before the dialog's own handling.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class KeyListenerDialog extends Dialog {

    public interface KeyEventListener {
        boolean onKey(KeyListenerDialog dialog, KeyEvent event);
    }

    /**
     * Only one listener is kept. Setting another replaces it, and null removes it.
     */
    private KeyEventListener keyEventListener;

    public KeyListenerDialog(Context context) {
        super(context);
    }

    public void setOnKeyListener(KeyEventListener listener) {
        keyEventListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both key-down and key-up events pass through here. Returning true consumes the event, so
        // the dialog's own handling, such as back to cancel, is skipped; returning false falls
        // through to it.
        if (keyEventListener != null && keyEventListener.onKey(this, event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
