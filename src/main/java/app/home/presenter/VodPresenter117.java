/*
 * Item type 117: up to six category cards, each opening its category page as a class title does:
 * at once when the class's second-level data is cached, otherwise after loading it.
 */
package app.home.presenter;

import android.content.Context;

import com.calvemex.android.model.Main_model;
import com.calvemex.android.model.Vod1Content;
import com.calvemex.android.newhome.NewHomeV12Activity;

public class VodPresenter117 extends WidgetPresenter<Vod1Content.DataBean.WidgetsBean2> {
    public VodPresenter117() { super(180, 100); }

    @Override protected String name(Vod1Content.DataBean.WidgetsBean2 item) { return item.getName(); }
    @Override protected String image(Vod1Content.DataBean.WidgetsBean2 item) { return item.getLogo(); }
    @Override protected void open(Context context, Vod1Content.DataBean.WidgetsBean2 item) {
        if (Main_model.Second_Info.get(item.getId()) == null) {
            NewHomeV12Activity.setTitleName((NewHomeV12Activity) context, item.getName());
            NewHomeV12Activity.loadSecondPage((NewHomeV12Activity) context, item.getId(), false);
        } else {
            NewHomeV12Activity.openSecondStarActivity(context, item.getId(), item.getName());
        }
    }
}
