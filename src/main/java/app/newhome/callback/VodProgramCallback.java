package app.newhome.callback;

import com.ev.player.model.VodProgram;
import com.google.gson.reflect.TypeToken;
import com.calvemex.android.newhome.NewHomeStarActivity;

public class VodProgramCallback extends TypeToken<VodProgram> {

    public final NewHomeStarActivity activity;

    public VodProgramCallback(NewHomeStarActivity activity) {
        this.activity = activity;
    }
}
