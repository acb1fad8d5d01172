/*
 * Gson type token for BindInfoModel that QrBindInfoCallback uses to parse decrypted binding-info
 * JSON; it also holds that callback in a field.
 */
package app.newhome.callback;

import com.google.gson.reflect.TypeToken;
import com.calvemex.android.model.BindInfoModel;

public class BindInfoTypeToken extends TypeToken<BindInfoModel> {
    public final QrBindInfoCallback callback;

    public BindInfoTypeToken(QrBindInfoCallback qrBindInfoCallback) {
        this.callback = qrBindInfoCallback;
    }
}
