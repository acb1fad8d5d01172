package app.startup;

import android.view.View;
import android.widget.PopupWindow;

import com.calvemex.android.activity.Collect3Activity;

public class CollectPopupDismissListener implements View.OnClickListener {
    private final Collect3Activity activity; private final PopupWindow popupWindow;
    public CollectPopupDismissListener(Collect3Activity activity, PopupWindow popupWindow) { this.activity=activity;this.popupWindow=popupWindow; }

    @Override public void onClick(View v) { if (popupWindow != null && popupWindow.isShowing()) { popupWindow.dismiss(); } }
}
