/*
 * Stand-in for the P2P SDK's DLUtils (cn.dolit.utils.common.DLUtils): the free-space check
 * before a download, and sharing (seeding) a torrent.
 */
package cn.dolit.utils.common;

import android.content.Context;

import cn.dolit.p2ptrans.P2PTrans;

import java.io.File;

public class DLUtils {
    /** True when the app's temp dir (the cache dir on a device) has room for bytes more. */
    public boolean checkNeedSize(String file, long bytes) {
        return new File(System.getProperty("java.io.tmpdir")).getUsableSpace() > bytes;
    }

    /** Keeps the torrent's stream uploading. */
    public void startShare(Context context, String torrentFile) {
        for (P2PTrans.Stream s : P2PTrans.streams.values()) {
            if (s.file.equals(torrentFile)) s.onlyUpload = false;
        }
    }
}
