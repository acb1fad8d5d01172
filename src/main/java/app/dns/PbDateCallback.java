/*
 * Hands the catch-up dates of ServerRequests.fetchServerDate to its RequestCallback, with the aws fallback.
 */
package app.dns;

public class PbDateCallback extends AwsFallbackCallback {
    public final String pId;

    public PbDateCallback(ServerRequests.RequestCallback callback, boolean isAws, String pId) {
        super(callback, isAws);
        this.pId = pId;
    }

    @Override
    protected void retryOnAws() {
        ServerRequests.fetchServerDate(pId, true, callback);
    }
}
