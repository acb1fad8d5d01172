/*
 * Item type 115. Two big video cards: the first shows its big image. A click opens the detail page.
 */
package app.home.presenter;

import com.calvemex.android.model.Vod1Content;

public class VodPresenter115 extends VodWidgetPresenter {
    public VodPresenter115() { super(560, 315); }

    @Override protected String image(Vod1Content.DataBean.WidgetsBean item) {
        return android.text.TextUtils.isEmpty(item.getBigImg()) ? item.getLogo() : item.getBigImg();
    }
}
