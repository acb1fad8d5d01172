/*
 * Starts a P2P stream for a torrent file in doInIOThread, then doInUIThread acts on its Boolean result. The IO
 * step stops all streams, starts the new one and reads its info. It returns false on failure, when
 * the space check fails or when HTTP mode is on. Otherwise it stores the stream id and downloader
 * handle on the data source, replaces trackers, starts DownloaderInfoTask and registers HTTP
 * sources. doInUIThread falls back to HTTP torrent playback on false or starts playback on true, then shares
 * the torrent unless HTTP mode is on.
 */
package app.player.download;

import android.text.TextUtils;

import cn.dolit.DLBT.DLBT_DOWNLOAD_STATE;
import cn.dolit.p2ptrans.P2PTrans;
import cn.dolit.utils.common.DLString;
import cn.dolit.utils.common.DLUtils;
import cn.dolit.utils.common.Debuger;
import cn.dolit.utils.common.Utils;

import com.kk.taurus.playerbase.entity.ContentInfo;
import com.kk.taurus.playerbase.entity.DataSource;
import com.calvemex.android.iptv.arb.film.MyApplication;

import app.dns.AppConfig;
import app.dns.util.PrefsUtils;
import app.common.log.ErrorLog;
import app.util.StringUtils;
import app.logging.core.TestLog;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

public class StartStreamTask extends RxAsyncTask<String, Boolean> {
    public final PlayController controller;
    public final String streamHttpSource;
    public final DataSource dataSource;
    public final String torrentFile;
    public final ContentInfo.CliList cliList;

    public StartStreamTask(PlayController controller, String playPath, String streamHttpSource,String torrentFile, DataSource dataSource, ContentInfo.CliList cliList) {
        super(playPath);
        this.controller = controller;
        this.streamHttpSource = streamHttpSource;
        this.torrentFile = torrentFile;
        this.dataSource = dataSource;
        this.cliList = cliList;
    }

    @Override
    public Boolean doInIOThread(String path) {

        // Every stream on the server port is stopped before the new one starts, so only this
        // stream stays active.
        String resultStop = P2PTrans.stopAllStream(DLString.serverPort);
        MyApplication.getInstance().setStreamsStopped(true);


        Debuger.printfError("stopStream", resultStop);
        P2PTrans.StartStreamResult result;
        if (!StringUtils.isEmpty(streamHttpSource)) {
            result = P2PTrans.startStream(torrentFile, "tfile", DLString.serverPort, streamHttpSource);
        } else {
            result = P2PTrans.startStream(torrentFile, "tfile", DLString.serverPort);
        }

        if (result != null && result.getCode() == 0) {
            Debuger.printfError("DL startStream", "启动任务成功");
            String streamId = result.getStream().getId();
            Debuger.printfError("mDlStreamId", streamId);
            P2PTrans.StartStreamResult infoResult = P2PTrans.getStreamInfo(DLString.serverPort, streamId);

            if (infoResult != null && infoResult.getCode() == 0) {
                String handle = infoResult.getStream().getHandle();
                long totalBytes = infoResult.getStream().getTotalBytes();
                boolean enoughSpace = new DLUtils().checkNeedSize(torrentFile,totalBytes);
                boolean useHttp = AppConfig.dl_enable_http;

                AppConfig.logStep("step:dl use "+(useHttp?"http":"p2p")+",enouth="+enoughSpace);
                // If the space check fails or HTTP mode is on, the just-started stream and the
                // HTTP stream are stopped and false sends doInUIThread to the HTTP fallback.
                if(!enoughSpace||useHttp){
                    //不使用下载了
                    P2PTrans.stopStreamByStreamId(DLString.serverPort,streamId);
                    Debuger.printfError("jiji"+ P2PTrans.stopHttpStream(DLString.serverPort));
                    return false;
                }

                dataSource.setStreamId(streamId);

                MyApplication.getInstance().setCurrentStreamId(streamId);
                Debuger.printfLog("handle:" + (TextUtils.isEmpty(handle) ? 0 : handle) + "文件大小: " + Utils.getDisplayFileSize(totalBytes));
                // An empty handle becomes 0, which is then stored as the downloader handle and
                // used for every tracker call.
                long downloaderHandle = TextUtils.isEmpty(handle) ? 0 : Long.parseLong(handle);
                dataSource.sethDownloader(downloaderHandle);
                String trackerUrl = cliList.getTracker();
                if (!StringUtils.isEmpty(trackerUrl)) {
                    // If AppConfig.hostIps maps the server domain to a replacement, each
                    // occurrence in the tracker string is swapped for it.
                    String newDomain = AppConfig.hostIps.get(AppConfig.serverDomain);
                    if(!TextUtils.isEmpty(newDomain)){
                        trackerUrl = trackerUrl.replace(AppConfig.serverDomain,newDomain);
                    }
                    // Existing trackers are removed first so the downloader ends up with only the
                    // listed ones.
                    MyApplication.getInstance().dlbt.DLBT_DownloaderRemoveAllTracker(downloaderHandle);

                    boolean hasMore = trackerUrl.contains("|");
                    if (hasMore) {
                        // Trackers may be pipe-separated, e.g. "a|b" adds a and b separately; the
                        // escape is needed because | is a regex metacharacter.
                        String[] trackers = trackerUrl.split("\\|");
                        for (int i = 0; i < trackers.length; i++) {
                            MyApplication.getInstance().dlbt.DLBT_DownloaderAddTracker(downloaderHandle, trackers[i], 0X02);
                            Debuger.printfError("trackerUrl", trackers[i]);
                        }
                    } else {
                        Debuger.printfError("trackerUrl", trackerUrl);
                        MyApplication.getInstance().dlbt.DLBT_DownloaderAddTracker(downloaderHandle, trackerUrl, 0X02);
                    }
                    // The possibly rewritten tracker string is saved under the torrent file.
                    PrefsUtils.saveTracker(controller.getContext(), torrentFile, trackerUrl);

                    P2PTrans.getTrackersResult(DLString.serverPort,streamId);

                }


                // Saving the info hash runs on its own thread so this method can return without
                // waiting for it.
                new Thread(new DownloaderInfoTask(this,downloaderHandle,streamId)).start();

                String httpSource = cliList.getHttpsource();
                if (!StringUtils.isEmpty(httpSource)) {
                    controller.refreshConnections(DLString.serverPort, streamId, httpSource, downloaderHandle);
                }
                controller.captureConnectionUrl(DLString.serverPort, controller.getData().getStreamId());
                return true;
            } else {
                P2PTrans.stopStreamByStreamId(DLString.serverPort, streamId);
                ErrorLog.log("get video info failed " + (infoResult == null ? "111" : infoResult.getCode()+" "+infoResult.getMessage()));
            }
        } else {
            Debuger.printfError("DL startStream", "启动任务失败");
            ErrorLog.log("启动任务失败");
        }
        return false;
    }

    @Override
    public void doInUIThread(Boolean startSuccess) {
        // False covers every failure path in doInIOThread, including the space-check and HTTP-mode
        // cases.
        if (!startSuccess) {
            controller.playTorrentHttp(torrentFile, dataSource, cliList);
        } else {
            // Stream info is queried again only to log the current BT state; a null result or
            // stream just skips the log.
            P2PTrans.StartStreamResult infoResult = P2PTrans.getStreamInfo(DLString.serverPort, dataSource.getStreamId());
            TestLog.e("Test play %s", "丢Dl地址给播放器");
            if (null!=infoResult){
                P2PTrans.StreamInfo stream = infoResult.getStream();
                if(null!=stream){
                    TestLog.e("Test play %s %s", "Dl任务状态",String.valueOf(DLBT_DOWNLOAD_STATE.fromInteger(stream.getBtStatus())));
                }
            }
            controller.startPlayback(dataSource);
            MyApplication.getInstance().onPlaybackStarted();
        }

        // In HTTP mode nothing is shared; otherwise the torrent file is shared on a new thread so doInUIThread
        // returns at once.
        if(AppConfig.dl_enable_http){
            return;
        }
        new Thread(() -> {
            DLUtils utils = new DLUtils();
            utils.startShare(controller.getContext(), torrentFile);
        }).start();
    }
}
