/*
 * Hands the catch-up categories of ServerRequests.fetchLeftData to its RequestCallback, with the aws fallback.
 */
package app.dns;

public class PbLeftCallback extends AwsFallbackCallback {
    public final String pId;

    public PbLeftCallback(ServerRequests.RequestCallback callback, boolean isAws, String pId) {
        super(callback, isAws);
        this.pId = pId;
    }

    @Override
    protected void retryOnAws() {
        ServerRequests.fetchLeftData(pId, true, callback);
    }
}
