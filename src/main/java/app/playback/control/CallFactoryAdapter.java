/*
 * Acts as an e_2.a_2 by passing each G request straight to c on the stored okHttpClient and
 * returning its e_2 unchanged.
 */
package app.playback.control;

import com.jalderen.player.NewPBMyPlayerActivity;

import h.E;
import h.G;
import h.e_2;

public class CallFactoryAdapter implements e_2.a_2 {

    private final NewPBMyPlayerActivity activity;
    private final E okHttpClient;

    public CallFactoryAdapter(NewPBMyPlayerActivity activity, E okHttpClient) {
        this.activity = activity;
        this.okHttpClient = okHttpClient;
    }

    @Override
    public e_2 c(G request) {
        return okHttpClient.c(request);
    }
}
