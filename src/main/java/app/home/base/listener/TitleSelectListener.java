/*
 * Clicks and focus changes of the home titles.
 */
package app.home.base.listener;

import com.calvemex.android.newhome.model.FirstTitleBean;

public interface TitleSelectListener {
    void a(FirstTitleBean.DataBean bean);

    void a(FirstTitleBean.DataBean bean, boolean hasFocus);
}
