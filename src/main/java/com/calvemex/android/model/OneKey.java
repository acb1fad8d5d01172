/*
 * What the one-key cruise screen tests: the local P2P server port and the playing stream id.
 */
package com.calvemex.android.model;

import java.io.Serializable;

public class OneKey implements Serializable {
    private int port;
    private String streamId;

    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public String getStreamId() { return streamId; }
    public void setStreamId(String streamId) { this.streamId = streamId; }
}
