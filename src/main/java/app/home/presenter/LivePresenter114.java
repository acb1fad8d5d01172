/*
 * A live channel card: opens the live player on that channel of its category.
 */
package app.home.presenter;

import android.content.Context;

import com.calvemex.android.model.LiveContent;
import com.calvemex.android.newhome.NewHomeV12Activity;

/**
 * The card size is 260 by 146.
 */
public class LivePresenter114 extends WidgetPresenter<LiveContent.DataBean.WidgetsBean> {
    public LivePresenter114() { super(260, 146); }

    @Override protected String name(LiveContent.DataBean.WidgetsBean item) { return item.getDname(); }
    @Override protected String image(LiveContent.DataBean.WidgetsBean item) { return item.getIcon(); }
    /**
     * The item's own index picks the channel inside its category. The context must be a
     * NewHomeV12Activity.
     */
    @Override protected void open(Context context, LiveContent.DataBean.WidgetsBean item) {
        ((NewHomeV12Activity) context).openPlayer(item.getClassifyId(), item.getIndex());
    }
}
