/*
 * A Gson type token capturing FirstTitleBean for HomeCallback's parsing. The held callback does
 * not affect the returned type.
 */
package app.startup;

import com.calvemex.android.newhome.model.FirstTitleBean;

import com.google.gson.reflect.TypeToken;

public class FirstTitleTypeToken extends TypeToken<FirstTitleBean> {

    public final HomeCallback homeCallback;

    public FirstTitleTypeToken(HomeCallback homeCallback) {
        super();
        this.homeCallback = homeCallback;
    }
}
