/*
 * A catch-up channel card: opens the catch-up browser on that channel of its group.
 */
package app.home.presenter;

import android.content.Context;
import android.content.Intent;

import com.calvemex.android.model.LiveBackContent;
import com.jalderen.PlayBackActivity;

/**
 * The card size, 260 by 146, matches LivePresenter114's channel cards.
 */
public class LiveBackPresenter114 extends WidgetPresenter<LiveBackContent.DataBean.WidgetsBean> {
    public LiveBackPresenter114() { super(260, 146); }

    /**
     * The label is the channel's name, while the group is carried separately as className.
     */
    @Override protected String name(LiveBackContent.DataBean.WidgetsBean item) { return item.getName(); }
    @Override protected String image(LiveBackContent.DataBean.WidgetsBean item) { return item.getIcon(); }
    @Override protected void open(Context context, LiveBackContent.DataBean.WidgetsBean item) {
        // Both extras are set, so the browser opens on the group and then on the named channel
        // inside it.
        context.startActivity(new Intent(context, PlayBackActivity.class)
                .putExtra("className", item.getClassName()).putExtra("channelName", item.getName()));
    }
}
