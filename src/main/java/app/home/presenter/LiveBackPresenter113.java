/*
 * A catch-up group card: opens the catch-up browser on that group.
 */
package app.home.presenter;

import android.content.Context;
import android.content.Intent;

import com.calvemex.android.model.LiveBackContent;
import com.jalderen.PlayBackActivity;

/**
 * The card size, 200 by 112, is the same pair that LivePresenter113 uses for its category cards.
 */
public class LiveBackPresenter113 extends WidgetPresenter<LiveBackContent.DataBean.WidgetsBean> {
    public LiveBackPresenter113() { super(200, 112); }

    /**
     * The card is labelled with the group's class name, not an item name.
     */
    @Override protected String name(LiveBackContent.DataBean.WidgetsBean item) { return item.getClassName(); }
    @Override protected String image(LiveBackContent.DataBean.WidgetsBean item) { return item.getIcon(); }
    @Override protected void open(Context context, LiveBackContent.DataBean.WidgetsBean item) {
        // Only className is passed, so the catch-up browser opens on the group with no channel
        // chosen.
        context.startActivity(new Intent(context, PlayBackActivity.class).putExtra("className", item.getClassName()));
    }
}
