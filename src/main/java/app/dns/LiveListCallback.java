/*
 * Hands the live list of ServerRequests.fetchLiveList to its RequestCallback, with the aws fallback.
 */
package app.dns;

public class LiveListCallback extends AwsFallbackCallback {
    public final String pId;

    public LiveListCallback(ServerRequests.RequestCallback callback, boolean isAws, String pId) {
        super(callback, isAws);
        this.pId = pId;
    }

    @Override
    protected void retryOnAws() {
        ServerRequests.fetchLiveList(pId, true, callback);
    }
}
