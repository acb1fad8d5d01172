package app.startup;

import com.calvemex.android.newhome.model.FirstTitleBean;

import d.j.c.c.a_2;

public class FirstTitleTypeToken extends a_2<FirstTitleBean> {

    public final HomeCallback homeCallback;

    public FirstTitleTypeToken(HomeCallback homeCallback) {
        super();
        this.homeCallback = homeCallback;
    }
}
