/*
 * A video card: opens the detail page with the programme (extra intent_param1).
 */
package app.home.presenter;

import android.content.Context;
import android.content.Intent;

import com.calvemex.android.model.Vod1Content;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.VodProgram;

/**
 * Types 115, 116, 118 and 119 extend this class. They differ only in the size they pass in, and
 * 115 also changes the image.
 */
public class VodWidgetPresenter extends WidgetPresenter<Vod1Content.DataBean.WidgetsBean> {
    /**
     * The constructor is protected, so only subclasses choose a card size.
     */
    protected VodWidgetPresenter(int widthDp, int heightDp) { super(widthDp, heightDp); }

    @Override protected String name(Vod1Content.DataBean.WidgetsBean item) { return item.getName(); }
    /**
     * The logo is the default image. VodPresenter115 prefers the big image when it isn't empty.
     */
    @Override protected String image(Vod1Content.DataBean.WidgetsBean item) { return item.getLogo(); }
    @Override protected void open(Context context, Vod1Content.DataBean.WidgetsBean item) {
        // The programme is built from the item's sid, name, logo, type and source. The whole
        // object travels as the intent_param1 extra, so the detail page needs nothing beyond the
        // card.
        VodProgram program = new VodProgram(item.getSid(), item.getName(), item.getLogo(), item.getType(), item.getSource());
        context.startActivity(new Intent(context, BaseVideoViewActivity.class).putExtra("intent_param1", program));
    }
}
