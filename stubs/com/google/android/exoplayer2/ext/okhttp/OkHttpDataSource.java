/*
 * Stand-in for ExoPlayer's okhttp extension (com.google.android.exoplayer:extension-okhttp,
 * not served): a DataSource reading a DataSpec's URI through an OkHttp Call.Factory.
 */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds a Range request from the DataSpec, throws on a non-2xx reply, and counts down the bytes
 * left so read stops at the requested length.
 */
public class OkHttpDataSource extends BaseDataSource {
    private final Call.Factory callFactory;
    private Uri uri;
    private Response response;
    private InputStream in;
    private long remaining;

    public OkHttpDataSource(Call.Factory callFactory) {
        super(true);
        this.callFactory = callFactory;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        Request.Builder request = new Request.Builder().url(uri.toString());
        // Unlike ExoPlayer's class, a 200 reply that ignores Range is not skipped forward to the
        // requested position here.
        if (dataSpec.position > 0 || dataSpec.length != C.LENGTH_UNSET) {
            request.header("Range", "bytes=" + dataSpec.position + "-"
                    + (dataSpec.length == C.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1)));
        }
        response = callFactory.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            int code = response.code();
            response.close();
            throw new HttpDataSource.InvalidResponseCodeException(code, response.message(), null,
                    Collections.emptyMap(), dataSpec, new byte[0]);
        }
        in = response.body().byteStream();
        long length = response.body().contentLength();
        remaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : length;
        transferStarted(dataSpec);
        return remaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        int n = in.read(buffer, offset, remaining == C.LENGTH_UNSET ? length : (int) Math.min(length, remaining));
        if (n == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (remaining != C.LENGTH_UNSET) {
            remaining -= n;
        }
        bytesTransferred(n);
        return n;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
            response = null;
            transferEnded();
        }
    }

    public static class Factory implements DataSource.Factory {
        private final Call.Factory callFactory;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @Override
        public DataSource createDataSource() {
            return new OkHttpDataSource(callFactory);
        }
    }
}
