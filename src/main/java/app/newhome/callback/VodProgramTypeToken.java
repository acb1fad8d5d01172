/*
 * A TypeToken subclass keeps VodProgram as the type argument at run time, so getType can be passed
 * to Gson's fromJson.
 */
package app.newhome.callback;

import com.ev.player.model.VodProgram;
import com.google.gson.reflect.TypeToken;
import com.calvemex.android.newhome.NewHomeStarActivity;

public class VodProgramTypeToken extends TypeToken<VodProgram> {

    public final NewHomeStarActivity activity;

    public VodProgramTypeToken(NewHomeStarActivity activity) {
        this.activity = activity;
    }
}
