package com.veldavia.http.model;

import java.io.Serializable;

/** One source URL of a channel, with its clarity label. */
public class EncryptUrlModel implements Serializable {
    private final String clarity;
    private final String path;

    public EncryptUrlModel(String clarity, String path) {
        this.clarity = clarity;
        this.path = path;
    }

    public String getPath() { return path; }
}
