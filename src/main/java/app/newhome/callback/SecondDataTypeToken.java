/*
 * Gson type token for SecondModelBean.DataBean, used by SecondDataResponseCallback to parse the
 * decrypted second-page JSON with its generic type intact.
 */
package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.calvemex.android.newhome.model.SecondModelBean;

public class SecondDataTypeToken extends TypeToken<SecondModelBean.DataBean> {
    public final SecondDataResponseCallback callback;

    public SecondDataTypeToken(SecondDataResponseCallback secondDataResponseCallback) {
        this.callback = secondDataResponseCallback;
    }
}
