/*
 * Reacts to the outcome of one torrent download for a playback attempt. Failures use up the
 * controller's shared retry counter and re-resolve hosts until it runs out, then fall back to a
 * direct HTTP address or report an error. Success plays the resolved torrent file and resets the
 * counter.
 */
package app.player.download;

import com.kk.taurus.playerbase.entity.ContentInfo;
import com.kk.taurus.playerbase.entity.DataSource;
import com.tencent.bugly.crashreport.CrashReport;

import app.dns.AppConfig;
import app.common.log.ErrorLog;
import app.media.base.player.state.PlayState;
import app.player.callback.DownloadCallback;
import app.utils.common.helper.PathResolver;
import app.util.StringUtils;

public class TorrentListener implements DownloadCallback {
    public final PlayController controller;
    public final String torrentName;
    public final DataSource dataSource;
    public final ContentInfo.CliList cliList;
    public final String url;

    public TorrentListener(PlayController controller, String torrentName,
                           DataSource dataSource, ContentInfo.CliList cliList, String url) {
        this.controller = controller;

        this.torrentName = torrentName;
        this.dataSource = dataSource;
        this.cliList = cliList;
        this.url = url;

    }

    @Override
    public void onDownloadFailed(String msg) {
        AppConfig.logStep("step:down load failed " +msg);
        // The counter is decremented first, so a value of 1 allows one retry (1 to 0) and the next
        // failure (0 to -1) takes the give-up path.
        controller.retryCount--;
        if(controller.retryCount>=0){
            //继续重试
            controller.resolveHosts( url, dataSource, cliList);
        }else {
            //重试达到上限
            ErrorLog.log("download tor is failed " + msg);
            CrashReport.postCatchedException(new Throwable("种子下载失败,u="+url+msg));
            String cdnbesturl = cliList.getCdnbesturl();
            if (!StringUtils.isNullOrEmpty(cdnbesturl)) {
                // A fallback ending in .torrent is reported as an error, while an http address is
                // played directly with method 2 set in PlayState; any other fallback does nothing.
                if (cdnbesturl.endsWith(".torrent")) {
                    controller.notifyEvent(-2, null);
                    controller.reportError("other:" + cdnbesturl + ",url=" + url);
                } else if (cdnbesturl.startsWith("http")) {
                    PlayState.setMethod(2);
                    dataSource.setData(cdnbesturl);
                    controller.playDirect(dataSource);
                }
            } else {
                controller.dispatchEvent( -2,null);
                controller.reportError("torrent download failed"+url);
            }
        }

    }

    @Override
    public void onTorrentReady(String path) {
        // The file is located from torrentName; the path argument is not used.
        String torrentPath = PathResolver.resolvePath(controller.getContext(), torrentName);
        if (!StringUtils.isEmpty(torrentPath)) {
            controller.playTorrent(torrentPath, dataSource, cliList);
            controller.retryCount=1;
        } else {
            ErrorLog.log("path is null,please back and retry");
        }
    }
}
