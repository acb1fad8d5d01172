/*
 * The result of a file download.
 */
package app.player.callback;

public interface DownloadCallback {
    void onDownloadFailed(String msg);

    void onTorrentReady(String path);
}
