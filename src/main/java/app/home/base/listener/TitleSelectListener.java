/*
 * Clicks and focus changes of the home titles.
 */
package app.home.base.listener;

import com.calvemex.android.newhome.model.FirstTitleBean;

public interface TitleSelectListener {
    void onTitleClick(FirstTitleBean.DataBean bean);

    void onTitleFocusChange(FirstTitleBean.DataBean bean, boolean hasFocus);
}
