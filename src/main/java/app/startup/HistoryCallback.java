/*
 * Ties a VodProgram HTTP result to a History2Activity; there are no overrides, so
 * HttpResultCallback's behaviour applies unchanged.
 */
package app.startup;

import com.ev.player.model.VodProgram;
import com.calvemex.android.activity.History2Activity;

import app.http.json.callback.HttpResultCallback;

// Empty subclass that binds the VodProgram type argument.
public class HistoryCallback extends HttpResultCallback<VodProgram> {
    private final History2Activity activity;
    public HistoryCallback(History2Activity activity) { this.activity=activity; }
}
