/*
 * A live category card: opens the live player on that category.
 */
package app.home.presenter;

import android.content.Context;

import com.calvemex.android.model.LiveContent;
import com.calvemex.android.newhome.NewHomeV12Activity;

/**
 * The card size is 200 by 112.
 */
public class LivePresenter113 extends WidgetPresenter<LiveContent.DataBean.WidgetsBean> {
    /**
     * Category cards share this card size with the catch-up group cards.
     */
    public LivePresenter113() { super(200, 112); }

    @Override protected String name(LiveContent.DataBean.WidgetsBean item) { return item.getDname(); }
    @Override protected String image(LiveContent.DataBean.WidgetsBean item) { return item.getIcon(); }
    /**
     * The context must be a NewHomeV12Activity, or the cast throws. The index 0 opens the
     * category's first channel.
     */
    @Override protected void open(Context context, LiveContent.DataBean.WidgetsBean item) {
        ((NewHomeV12Activity) context).openPlayer(item.getClassifyId(), 0);
    }
}
