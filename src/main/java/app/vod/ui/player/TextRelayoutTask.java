/*
 * After the synopsis is set: shows the "more" button only when the text does not fit.
 */
package app.vod.ui.player;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.calvemex.android.player.BaseVideoViewActivity;

public class TextRelayoutTask implements Runnable {
    public final BaseVideoViewActivity activity;
    public final TextView textView;

    public TextRelayoutTask(BaseVideoViewActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return;
        }
        boolean cut = layout.getLineCount() > 0
                && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
        activity.btn_jianjie_more.setVisibility(cut ? View.VISIBLE : View.GONE);
    }
}
