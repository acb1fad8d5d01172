/*
 * The pb_date reply: cached raw under "date_list_key", then shown from the cache.
 */
package app.playback;

import com.jalderen.PlayBackActivity;

import app.common.log.ErrorLog;
import app.dns.ServerRequests;

public class DateCallback implements ServerRequests.RequestCallback {
    private final PlayBackActivity act;

    public DateCallback(PlayBackActivity act) {
        this.act = act;
    }

    @Override
    public void onSuccess(String response) {
        // The reply is stored before loadDatesFromCache runs, and apply updates the in-memory
        // preferences at once, so a read right after this already sees the new reply.
        act.cacheStore.putString("date_list_key", response);
        act.loadDatesFromCache();
    }

    @Override
    public void onFailure(String s) {
        // A failed request only logs, and whatever date list was cached earlier stays in place.
        ErrorLog.log("pb_date failed: " + s);
    }
}
