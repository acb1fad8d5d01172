/*
 * Hands the programme list of ServerRequests.fetchRightData to its RequestCallback, with the aws
 * fallback.
 */
package app.dns;

public class PbContentCallback extends AwsFallbackCallback {
    public final String pId;
    public final String date;

    public PbContentCallback(ServerRequests.RequestCallback callback, boolean isAws, String pId, String date) {
        super(callback, isAws);
        this.pId = pId;
        this.date = date;
    }

    @Override
    protected void retryOnAws() {
        ServerRequests.fetchRightData(true, callback, pId, date);
    }
}
