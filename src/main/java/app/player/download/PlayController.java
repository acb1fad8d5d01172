/*
 * Turns a chosen episode of a content listing into a source the player can open. playTitle signs
 * the request extras, finds the episode entry by its title and picks a URL through resolveUrl. It
 * then sends direct streams to playHttpUrl and torrents down playDownloadUrl → playTorrentFile,
 * which reuses a cached torrent file or downloads one before playTorrent starts a local P2PTrans
 * stream in the background. The DataSource kept in data is shared state: play must run first,
 * because the episode navigation methods and destroy read it. Host substitutions come from
 * AppConfig.hostIps when host mapping is on.
 */
package app.player.download;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import cn.dolit.p2ptrans.P2PTrans;
import cn.dolit.utils.common.DLString;
import cn.dolit.utils.common.DLUtils;
import cn.dolit.utils.common.Debuger;

import com.ev.player.model.DramaViewInfo;
import com.ev.player.model.SubtitleBean;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.entity.ContentInfo;
import com.kk.taurus.playerbase.entity.DataSource;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.ItemDatas;
import com.tencent.bugly.crashreport.CrashReport;

import app.data.db.local.store.DbManager;
import app.logging.core.TestLog;
import app.media.base.player.provider.BasePlayController;
import app.media.base.player.state.PlayState;
import app.startup.core.AppConstants;
import app.player.tv.playback.task.DownloadTask;
import app.dns.AppConfig;
import app.dns.support.TrackerCrypto;
import app.dns.util.PrefsUtils;
import app.common.log.ErrorLog;
import app.task.core.exec.BackgroundTask;
import app.auth.net.HashUtils;
import app.utils.common.helper.PathResolver;
import app.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class PlayController extends BasePlayController {

    public static String TAG = "g";
    public int retryCount = 3;
    public boolean stopped = false;
    /**
     * Assigned by play. playTitle writes the signed extras into this field but the rest into its
     * data parameter, and the two are the same object only when the call comes from play.
     */
    public DataSource data;
    public ContentInfo contentInfo;
    /**
     * Rebuilt on every playTitle for the chosen episode. playTorrentHttp stores it with the stream
     * id, so playTitle must have run before that method.
     */
    public DramaViewInfo dramaInfo;
    /**
     * Only cancel touches the timer in this class: it stops it and sets it to null.
     */
    public Timer timer;
    public Context context;

    public PlayController(ContentInfo contentInfo, Context context) {
        this.contentInfo = contentInfo;
        this.context = context;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public Context getContext() {
        return context;
    }

    public DataSource getData() {
        return data;
    }

    public DramaViewInfo getDramaInfo() {
        return dramaInfo;
    }

    public final boolean isIpAddress(String address) {
        if (!TextUtils.isEmpty(address) && address.length() >= 7 && address.length() <= 15) {
            String[] parts = address.split("\\.");
            return parts != null && parts.length == 4;
        }
        return false;
    }

    @Override
    public void cancel() {
        // The null check plus the reset below make repeated cancel calls harmless: after the first
        // call the field is null.
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = null;
    }

    @Override
    public void play(DataSource data) {
        // Stored before playTitle runs, because playTitle writes the extras map into this field
        // rather than into its parameter.
        this.data = data;
        startLoading();
        playTitle(data.getPlayingPos(), data);
    }

    /**
     * Plays the URL as given, with no host mapping or torrent handling. Any stream id and
     * downloader handle already on the data are left as they are.
     */
    public void playUrl(DataSource data, String url) {
        PlayState.setState(2);
        data.setData(url);
        startPlayback(data);
    }

    public final void playHttpUrl(String url, DataSource data) {
        Debuger.printfError("---==httpurl=" + url);
        // The downloader handle is reset to 0 and the stream id to null so that later stream-based
        // work sees no P2P stream. refreshConnections and captureConnectionUrl return early on an
        // empty id, and destroy passes null on to SetUploadTask.
        data.setData(url);
        data.sethDownloader(0L);
        data.setStreamId(null);
        data.setPlayType("http");
        TestLog.e("Test play %s", "丢http地址给播放器" + url);
        startPlayback(data);
        MyApplication.getInstance().onHttpPlay();
    }

    // Swaps the torrent and http source hosts for their mapped addresses, then plays the torrent
    public final void resolveHosts(String url, DataSource data, ContentInfo.CliList cliList) {
        String host = Uri.parse(url).getHost();
        String mappedIp = AppConfig.hostIps.get(host);
        Debuger.printfError("---==  uMain=" + host + ",tIp=" + mappedIp);
        if (!TextUtils.isEmpty(mappedIp)) {
            url = url.replace(host, mappedIp);
        }
        // The http source host is mapped on its own, separately from the torrent URL host. Unlike
        // the mapping in playTitle, there is no .pgenc suffix condition here.
        String sourceHost = Uri.parse(cliList.getHttpsource()).getHost();
        mappedIp = AppConfig.hostIps.get(sourceHost);
        if (!TextUtils.isEmpty(mappedIp)) {
            cliList.setHttpsource(cliList.getHttpsource().replace(sourceHost, mappedIp));
        }
        playTorrentFile(url, data, cliList);
    }

    /**
     * Streams from the URL plus the http source without a local torrent file. The stream id is the
     * hash of the http source, so the same source always gives the same id. That id is saved both
     * as the stream id and as the file hash of the record.
     */
    public final void playTorrentHttp(String url, DataSource data, ContentInfo.CliList cliList) {
        String result = P2PTrans.getTorrentPlayHttpPath(DLString.serverPort, url, cliList.getHttpsource());
        String streamId = HashUtils.hash(cliList.getHttpsource());
        data.setStreamId(streamId);
        MyApplication.getInstance().setPlayingStreamId(streamId);
        saveDramaInfo(dramaInfo, streamId, streamId);
        Debuger.printfError("url-->" + result);
        data.setData(result);
        startPlayback(data);
    }

    public final void reportError(String msg) {
        try {
            // Builds a one-line report with the device MAC, the stored network IP (a placeholder
            // if none is saved), the local time, msg and the action prefix. It is posted as a
            // caught exception. Any failure is only printed, so reporting never interrupts
            // playback.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            Date now = new Date(System.currentTimeMillis());
            String time = sdf.format(now);
            String ip = (String) PrefsUtils.get(context, DLString.networkIP, "未知");
            CrashReport.postCatchedException(new Throwable("详情M v=20261209"
                    + ",m=" + AppConfig.DeviceInfo.macAddress + ",ip=" + ip + ",t=" + time
                    + ",u=" + msg + ",p=" + AppConstants.actionPrefix));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Needs play to have been called first, since data is read without a null check. The
        // upload task is queued in the background before the timer is cancelled.
        String streamId = data.getStreamId();
        BackgroundTask.execute(new SetUploadTask(this, null, streamId));
        cancel();
    }

    /**
     * Finds the current index by matching the playing title, then steps back one. It returns false
     * when the list has fewer than two entries, when the title is not found, or when the title is
     * already the first. Example: with [E1, E2, E3] and E2 playing, the index is 1, so E1 plays
     * from start position 0.
     */
    public boolean playPrevious() {
        String currentTitle = data.getPlayingPos();
        List<ContentInfo.CliList> cliList = data.getCliListList();
        if (cliList == null || cliList.isEmpty() || cliList.size() <= 1) {
            return false;
        }
        int currentSerial = -1;
        int size = cliList.size();
        for (int i = 0; i < size; i++) {
            ContentInfo.CliList entry = cliList.get(i);
            if (currentTitle.equals(entry.getTitle())) {
                currentSerial = i;
                break;
            }
        }
        if (currentSerial == -1 || currentSerial == 0) {
            return false;
        }
        int previous = currentSerial - 1;
        ContentInfo.CliList previousEntry = cliList.get(previous);
        data.setPlayingPos(previousEntry.getTitle());
        data.setStartPos(0);
        play(data);
        return true;
    }

    /**
     * Same lookup as playPrevious but steps forward. Example: with [E1, E2, E3] and E3 playing,
     * the index is 2, which equals size - 1, so it returns false and nothing plays.
     */
    public boolean playNext() {
        String currentTitle = data.getPlayingPos();
        List<ContentInfo.CliList> cliList = data.getCliListList();
        if (cliList == null || cliList.isEmpty() || cliList.size() <= 1) {
            return false;
        }
        int currentSerial = -1;
        int size = cliList.size();
        for (int i = 0; i < size; i++) {
            ContentInfo.CliList entry = cliList.get(i);
            if (currentTitle.equals(entry.getTitle())) {
                currentSerial = i;
                break;
            }
        }
        if (currentSerial == -1 || currentSerial == size - 1) {
            return false;
        }
        int next = currentSerial + 1;
        ContentInfo.CliList nextEntry = cliList.get(next);
        data.setPlayingPos(nextEntry.getTitle());
        data.setStartPos(0);
        play(data);
        return true;
    }

    /**
     * Picks the entry by position with no title lookup, yet still refuses lists with a single
     * entry. Example: size 3 with index 3 fails the range check and returns false.
     */
    public boolean playEpisode(int episodeIndex) {
        List<ContentInfo.CliList> cliList = data.getCliListList();
        if (cliList == null || cliList.isEmpty() || cliList.size() <= 1) {
            return false;
        }
        int size = cliList.size();
        if (episodeIndex < 0 || episodeIndex >= size) {
            return false;
        }
        ContentInfo.CliList currentCliList = cliList.get(episodeIndex);
        data.setPlayingPos(currentCliList.getTitle());
        data.setStartPos(0);
        play(data);
        return true;
    }

    public void playTitle(String title, DataSource data) {
        if (contentInfo == null) {
            return;
        }
        // The timestamp is the current time shifted by AppConfig.timeOffset. TrackerCrypto turns it
        // into the ss/ks pair that goes into the extras next to mac and utc.
        String utc = String.valueOf(System.currentTimeMillis() + AppConfig.timeOffset);
        String mac = AppConfig.DeviceInfo.macAddress;
        HashMap<String, String> map = new HashMap<>();
        map.put("mac", mac);
        map.put("utc", utc);
        context.getApplicationContext().getPackageName();
        map.put("hostmain", "ev");
        Pair signature = TrackerCrypto.encrypt(utc);
        map.put("ss", String.valueOf(signature.first));
        map.put("ks", String.valueOf(signature.second));
        this.data.setExtra(map);
        ContentInfo.Data info = contentInfo.getData();
        if (info != null) {
            List<ContentInfo.CliList> cliList = info.getList();
            // An empty list reports error -2 and sends a crash report. A title that is not found,
            // below, reports -1 without a report.
            if (cliList == null || cliList.isEmpty()) {
                onError(-2, null);
                reportError("没有返回播放地址，播放list为空");
                return;
            }
            ContentInfo.CliList currentCliList = null;
            for (ContentInfo.CliList entry : cliList) {
                String entryTitle = entry.getTitle();
                if (entryTitle.equals(title)) {
                    currentCliList = entry;
                    break;
                }
            }
            if (currentCliList == null) {
                onError(-1, null);
                return;
            }
            dramaInfo = new DramaViewInfo();
            dramaInfo.setSeason("0");
            dramaInfo.setVideoid(String.valueOf(info.getVideoid()));
            fillDramaInfo(data, dramaInfo);
            // The full list is stored on the data so playPrevious, playNext and playEpisode can
            // find neighbouring episodes.
            data.setCliListList(cliList);
            String httpUrl = resolveUrl(currentCliList, data);
            // An empty URL is only logged. onError is not called.
            if (TextUtils.isEmpty(httpUrl)) {
                ErrorLog.log("Url is Empty");
                return;
            }
            // This flag is read by resolveUrl at the start of the next playTitle. After a torrent
            // URL, the next episode skips its alternative URLs. The test here is contains, while
            // the branch below needs endsWith. So a URL that contains .torrent and starts with
            // http sets the flag and still goes down the http path.
            if (httpUrl.contains(".torrent")) {
                MyApplication.isDlUrl = true;
            } else if (httpUrl.startsWith("http")) {
                MyApplication.isDlUrl = false;
            }
            List<ContentInfo.SubTitle> subTitles = info.getSubtitle();
            // A publish id is set only when the content has subtitles. selectDefaultSubtitle
            // returns at once without one.
            if (subTitles != null && !subTitles.isEmpty()) {
                data.setPublishid(currentCliList.getPublishid());
            } else {
                data.setPublishid(null);
            }
            Debuger.printfError("now_httpUrl", httpUrl);
            TestLog.d("Play %s", httpUrl);
            selectDefaultSubtitle(data);
            if (httpUrl.endsWith(".torrent")) {
                // With mapping on, the torrent host is always replaced when a mapping exists. The
                // http source host is replaced only when that source ends with .pgenc. Both
                // branches then call playDownloadUrl.
                if (AppConfig.hostMappingEnabled) {
                    String host = Uri.parse(httpUrl).getHost();
                    String mappedIp = AppConfig.hostIps.get(host);
                    if (!TextUtils.isEmpty(mappedIp)) {
                        httpUrl = httpUrl.replace(host, mappedIp);
                    }
                    String sourceHost = Uri.parse(currentCliList.getHttpsource()).getHost();
                    mappedIp = AppConfig.hostIps.get(sourceHost);
                    if (!TextUtils.isEmpty(mappedIp) && currentCliList.getHttpsource().endsWith(".pgenc")) {
                        currentCliList.setHttpsource(currentCliList.getHttpsource().replace(sourceHost, mappedIp));
                    }
                    playDownloadUrl(httpUrl, data, currentCliList);
                } else {
                    playDownloadUrl(httpUrl, data, currentCliList);
                }
                return;
            }
            // URLs that neither end with .torrent nor start with http fall through, and nothing is
            // played.
            if (httpUrl.startsWith("http")) {
                if (AppConfig.hostMappingEnabled && (httpUrl.endsWith(".ts") || httpUrl.endsWith(".mkv")
                        || httpUrl.endsWith(".mp4") || httpUrl.endsWith(".flv"))) {
                    String host = Uri.parse(httpUrl).getHost();
                    String mappedIp = AppConfig.hostIps.get(host);
                    if (!TextUtils.isEmpty(mappedIp) && isIpAddress(mappedIp)) {
                        playHttpUrl(httpUrl.replace(host, mappedIp), data);
                        return;
                    }
                    playHttpUrl(httpUrl, data);
                } else {
                    playHttpUrl(httpUrl, data);
                }
            }
        }
    }

    /**
     * Picks the subtitle to load automatically from the device locale. It writes both the country
     * and an index/title pair into the data.
     */
    public final void selectDefaultSubtitle(DataSource data) {
        if (StringUtils.isEmpty(data.getPublishid())) {
            return;
        }
        String curCountry;
        // Builds language_country from the first configured locale on API 24 and later, and from
        // the single legacy locale before that. en_US is an example.
        if (Build.VERSION.SDK_INT >= 24) {
            Locale locale = MyApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
            curCountry = locale.getLanguage() + "_" + locale.getCountry();
        } else {
            Locale locale = MyApplication.getInstance().getResources().getConfiguration().locale;
            curCountry = locale.getLanguage() + "_" + locale.getCountry();
        }
        Debuger.printfError("DefaultSubtitleEngine", curCountry);
        // Stays true until a match is stored. If it is still true after the loop, the fallback
        // below runs.
        boolean noMatch = true;
        List<SubtitleBean> list = ItemDatas.getSubtitles(MyApplication.getInstance());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            SubtitleBean subtitleBean = list.get(i);
            // On an Arabic device, the first subtitle whose country starts with ar wins.
            if (curCountry.startsWith("ar")) {
                if (subtitleBean.getCountry().startsWith("ar")) {
                    data.setAutoPlaySubtitleCountry(subtitleBean.getCountry());
                    Pair<Integer, String> subtitleNameTuple =
                            new Pair<>(i, subtitleBean.getTitle());
                    data.setAutoPlaySubtitleShowName(subtitleNameTuple);
                    noMatch = false;
                    break;
                } else {
                    continue;
                }
            } else {
                if (subtitleBean.getCountry().equals(curCountry)) {
                    data.setAutoPlaySubtitleCountry(subtitleBean.getCountry());
                    Pair<Integer, String> subtitleNameTuple =
                            new Pair<>(i, subtitleBean.getTitle());
                    data.setAutoPlaySubtitleShowName(subtitleNameTuple);
                    noMatch = false;
                    break;
                }
            }
        }
        if (noMatch) {
            // The fallback takes the second entry, so the subtitle list must hold at least two
            // items.
            SubtitleBean fallback = list.get(1);
            data.setAutoPlaySubtitleCountry(fallback.getCountry());
            Pair<Integer, String> subtitleNameTuple =
                    new Pair<>(1, fallback.getTitle());
            data.setAutoPlaySubtitleShowName(subtitleNameTuple);
        }
    }

    /**
     * Chooses the URL for one episode. Alternatives come from the escaped otherurl JSON unless the
     * previous playTitle set isDlUrl; a parse failure counts as no alternatives. The scan starts
     * at the current clarity index and takes the first usable candidate, saving its index as the
     * new clarity. With no alternatives, or a clarity past the end, it uses dlurl and falls back
     * to url.
     */
    public final String resolveUrl(ContentInfo.CliList currentCliList, DataSource data) {
        String url = null;
        List<ContentInfo.OtherUrl> others;
        if (MyApplication.isDlUrl) {
            others = null;
        } else {
            try {
                String otherUrlJson = StringUtils.remove(currentCliList.getOtherurl(), "\\\"");
                if (!StringUtils.isEmpty(otherUrlJson)) {
                    Gson gson = new Gson();
                    others = gson.fromJson(otherUrlJson, new OtherUrlsTypeToken(this).getType());
                } else {
                    others = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                others = null;
                Debuger.printfError("other", e.getMessage());
            }
        }
        if (others != null && !others.isEmpty()) {
            int clarity = data.getPlayClarity();
            int size = others.size();
            // Example: clarity 1 with three alternatives where [1] is empty and [2] is an http
            // URL. The scan skips 1 and picks 2, so clarity becomes 2. If every candidate is
            // skipped, url stays null and playTitle logs an empty URL.
            if (clarity <= (size - 1)) {
                for (int i = clarity; i < size; i++) {
                    ContentInfo.OtherUrl otherUrl = others.get(i);
                    String candidate = otherUrl.getUrl();
                    if (StringUtils.isEmpty(candidate)) {
                        continue;
                    }
                    if (candidate.contains(".torrent")) {
                        String fileMd5 = "fileMd5";
                        // This name is hash plus .torrent, so it is never empty and always
                        // replaces the default. It equals the cache name playTorrentFile looks up,
                        // so the size check and the later lookup refer to the same file.
                        String needFileHash = HashUtils.hash("tfile|" + otherUrl.getUrl()) + ".torrent";
                        if (!StringUtils.isEmpty(needFileHash)) {
                            fileMd5 = needFileHash;
                        }
                        boolean enoughSpace = new DLUtils().checkNeedSize(fileMd5, otherUrl.getSize());
                        // A torrent that fails the size check is marked unplayable and its http
                        // source is cleared. The scan then moves on to the next clarity.
                        if (!enoughSpace) {
                            currentCliList.setHttpsource(null);
                            otherUrl.setCanPlay(false);
                            continue;
                        }
                        data.setPlayClarity(i);
                        currentCliList.setHttpsource(otherUrl.getP2sp());
                        // A global flag that playTorrent later reads to decide whether the http
                        // source is passed to P2PTrans.
                        AppConfig.openHttp = otherUrl.isOpenhttp();
                        url = candidate;
                        break;
                    } else {
                        data.setPlayClarity(i);
                        url = candidate;
                        break;
                    }
                }
            } else {
                url = currentCliList.getDlurl();
                data.setOtherUrl(currentCliList.getUrl());
                if (StringUtils.isEmpty(url)) {
                    url = currentCliList.getUrl();
                }
            }
        } else {
            // Prefers dlurl. The plain url is always recorded as the other URL, and it is also
            // used when dlurl is empty.
            url = currentCliList.getDlurl();
            data.setOtherUrl(currentCliList.getUrl());
            if (StringUtils.isEmpty(url)) {
                url = currentCliList.getUrl();
            }
        }
        AppConfig.logStep("step:getUrl=" + url);
        return url;
    }

    public final void playDownloadUrl(String url, DataSource data, ContentInfo.CliList currentCliList) {
        AppConfig.logStep("step:DLUrl=" + url);
        playTorrentFile(url, data, currentCliList);
        // The play type is set only after playTorrentFile returns, not before the hand-off.
        data.setPlayType("DL");
    }

    /**
     * Returns silently on an empty URL or when torrents are disabled. The cache key is the hash of
     * "tfile|" plus the URL, with .torrent added, so one URL always maps to one file name.
     */
    public final void playTorrentFile(String downloadUrl, DataSource data, ContentInfo.CliList cliList) {
        if (StringUtils.isEmpty(downloadUrl)) {
            return;
        }
        if (AppConfig.torrentEnabled) {
            String fileHash = HashUtils.hash("tfile|" + downloadUrl) + ".torrent";
            Debuger.printfError("SuperDownloadManager", fileHash);
            String checkFile = PathResolver.findFile(context, fileHash);
            if (!StringUtils.isEmpty(checkFile)) {
                Debuger.printfError("SuperDownloadManager", "种子存在");
                playTorrent(checkFile, data, cliList);
            } else {
                Debuger.printfError("SuperDownloadManager", "去下载");
                readyDownloadTorrent(downloadUrl, data, fileHash, cliList);
            }
        }
    }

    private void readyDownloadTorrent(String downloadUrl, DataSource data, String fileHash, ContentInfo.CliList cliList) {
        // The torrent cache folder is created if it is missing; a failure is only logged.
        // TorrentListener receives the hash, data, entry and URL so it can carry playback on after
        // the download.
        String cacheDir = context.getCacheDir().getPath() + PathResolver.TORRENT_DIR;
        File file = new File(cacheDir);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        DownloadTask downloadTask = new DownloadTask(context, new TorrentListener(this, fileHash, data, cliList, downloadUrl));
        downloadTask.execute(downloadUrl, file.getAbsolutePath(), fileHash);
    }

    public final void playTorrent(String fileName, DataSource data, ContentInfo.CliList cliList) {
        Debuger.printfError("startPlayTorrent", fileName);
        String httpUrl = cliList.getHttpsource();
        // When openHttp is off, the http source is dropped and P2PTrans is asked for a
        // torrent-only path.
        if (!AppConfig.openHttp) {
            httpUrl = "";
        }
        Debuger.printfError(TAG, "p2p 地址 " + httpUrl);
        String result;
        if (!StringUtils.isEmpty(httpUrl)) {
            result = P2PTrans.getTorrentPlayPath(DLString.serverPort, fileName, httpUrl);
        } else {
            result = P2PTrans.getTorrentPlayPath(DLString.serverPort, fileName);
        }
        // The local play path is set on the data right away. Starting the stream happens later, in
        // StartStreamTask on a background thread.
        data.setData(result);
        BackgroundTask.execute(new StartStreamTask(this, result, httpUrl, fileName, data, cliList));
    }

    /**
     * Takes the video name from the title and the episode from the playing position. The episode
     * becomes "0" when the position equals the title or is "play". Example: title "Show" with
     * position "E3" gives episode E3; position "Show" gives "0". Without a title, the current data
     * path is used as the name with episode 0.
     */
    public final void fillDramaInfo(DataSource data, DramaViewInfo dramaInfo) {
        if (data != null) {
            String videoName = data.getTitle();
            if (!TextUtils.isEmpty(videoName)) {
                dramaInfo.setVideoName(videoName);
                String episode = data.getPlayingPos();
                if (!videoName.equals(episode) && !"play".equals(episode)) {
                    dramaInfo.setEpisode(episode);
                } else {
                    dramaInfo.setEpisode("0");
                }
            } else {
                String pathName = data.getData();
                if (!TextUtils.isEmpty(pathName)) {
                    dramaInfo.setVideoName(pathName);
                    dramaInfo.setEpisode("0");
                }
            }
        }
    }

    /**
     * Needs a non-null dramaInfo, which playTitle creates. It sets the hash and the stream id,
     * then inserts the record through DbManager.
     */
    public final void saveDramaInfo(DramaViewInfo dramaInfo, String streamId, String fileHash) {
        dramaInfo.setFileHash(fileHash);
        dramaInfo.setStreamId(streamId);
        DbManager.getInstance(context.getApplicationContext()).insert(dramaInfo);
        Debuger.printfError(TAG, "插数据库  插入数据为-----" + dramaInfo.toString());
    }

    /**
     * Removes every http connection P2PTrans reports for the stream and limits each http source to
     * 2 sessions. It then adds url twice, so the stream ends with two connections to it. An empty
     * stream id, as left by playHttpUrl, changes nothing.
     */
    public final void refreshConnections(int port, String streamId, String url, long hDownloader) {
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
        List<P2PTrans.DLConnection> connections = P2PTrans.getHttpConnectionsResult(port, streamId).getConnections();
        if (connections != null) {
            int count = connections.size();
            for (int j = 0; j < count; j++) {
                MyApplication.getInstance().downloader.DLBT_DownloaderRemoveHttpDownload(hDownloader, connections.get(j).getUrl());
                Debuger.printfError("connsInfo", "remove conns:" + j + ": " + connections.get(j).getUrl());
            }
        }
        MyApplication.getInstance().downloader.DLBT_DownloaderSetMaxSessionPerHttp(hDownloader, 2);
        for (int j = 0; j < 2; j++) {
            MyApplication.getInstance().downloader.DLBT_DownloaderAddHttpDownload(hDownloader, url);
        }
    }

    /**
     * Records one connection URL in a global field. Once that field is filled, later connections
     * and later calls never overwrite it, so the first connection seen wins.
     */
    public final void captureConnectionUrl(int streamHDownload, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        List<P2PTrans.DLConnection> connections = P2PTrans.getHttpConnectionsResult(streamHDownload, id).getConnections();
        if (connections != null) {
            int len = connections.size();
            for (int i = 0; i < len; i++) {
                if (StringUtils.isEmpty(AppConfig.httpConnectionUrl)) {
                    AppConfig.httpConnectionUrl = connections.get(i).getUrl();
                }
            }
        }
    }
}
