/*
 * Runnable that reads downloader info for a handle from the app's DLBT engine and saves its info
 * hash, with the stream id, into the controller's drama info. Any exception is printed and
 * swallowed, so a failed lookup just ends the thread.
 */
package app.player.download;

import cn.dolit.DLBT.DOWNLOADER_INFO;

import com.calvemex.android.iptv.arb.film.MyApplication;

public class DownloaderInfoTask implements Runnable {
    public final StartStreamTask task;
    public final long downloaderHandle;
    public final String streamId;

    public DownloaderInfoTask(StartStreamTask task, long downloaderHandle, String streamId) {
        this.task = task;
        this.downloaderHandle = downloaderHandle;
        this.streamId = streamId;
    }

    @Override
    public void run() {
        try {
            DOWNLOADER_INFO downloaderInfo = MyApplication.getInstance().dlbt.DLBT_GetDownloaderInfo(downloaderHandle);
            task.controller.saveDramaInfo(task.controller.getDramaInfo(), streamId, downloaderInfo.infoHash);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
