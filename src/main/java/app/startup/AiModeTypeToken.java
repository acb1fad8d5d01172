/*
 * Subclassing Gson's TypeToken captures AiMode as the type that getType() returns. The stored
 * activity plays no part in that type.
 */
package app.startup;

import com.veldavia.http.model.AiMode;
import com.calvemex.android.activity.IndexActivity;

import com.google.gson.reflect.TypeToken;

public class AiModeTypeToken extends TypeToken<AiMode> {

    public final IndexActivity activity;

    public AiModeTypeToken(IndexActivity activity) {
        super();
        this.activity = activity;
    }
}
