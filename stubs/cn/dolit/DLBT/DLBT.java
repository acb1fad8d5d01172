/*
 * Stand-in for the DLBT engine object (cn.dolit.DLBT, native): trackers and http seed
 * connections of a downloader handle, kept on the P2PTrans stream of that handle.
 */
package cn.dolit.DLBT;

import cn.dolit.p2ptrans.P2PTrans;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DLBT {
    private static P2PTrans.Stream stream(long h) {
        P2PTrans.Stream s = P2PTrans.byHandle(h);
        if (s == null) throw new IllegalArgumentException("no downloader " + h);
        return s;
    }

    /** The info hash: SHA-1 of the torrent file's name and length, as hex. */
    public DOWNLOADER_INFO DLBT_GetDownloaderInfo(long h) throws Exception {
        P2PTrans.Stream s = stream(h);
        DOWNLOADER_INFO info = new DOWNLOADER_INFO();
        byte[] d = MessageDigest.getInstance("SHA-1").digest((s.file + s.totalBytes).getBytes(StandardCharsets.UTF_8));
        info.infoHash = String.format("%040x", new BigInteger(1, d));
        return info;
    }

    public void DLBT_DownloaderRemoveAllTracker(long h) {
        stream(h).trackerUrls.clear();
    }

    public void DLBT_DownloaderAddTracker(long h, String url, int flags) {
        stream(h).trackerUrls.add(url);
    }

    public void DLBT_DownloaderRemoveHttpDownload(long h, String url) {
        stream(h).connections.remove(url);
    }

    public void DLBT_DownloaderSetMaxSessionPerHttp(long h, int max) {
    }

    public void DLBT_DownloaderAddHttpDownload(long h, String url) {
        stream(h).connections.add(url);
    }
}
