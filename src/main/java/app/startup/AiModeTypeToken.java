package app.startup;

import com.veldavia.http.model.AiMode;
import com.calvemex.android.activity.IndexActivity;

import d.j.c.c.a_2;

public class AiModeTypeToken extends a_2<AiMode> {

    public final IndexActivity activity;

    public AiModeTypeToken(IndexActivity activity) {
        super();
        this.activity = activity;
    }
}
