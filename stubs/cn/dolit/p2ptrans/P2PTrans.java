/*
 * Stand-in for the native P2P engine cn.dolit.p2ptrans.P2PTrans, which no registry serves. It
 * keeps the tracker it is given for a server port, and runs the engine's local HTTP server on
 * 127.0.0.1: a started torrent stream is served at /bt/stream from the torrent's web seed (its
 * url-list) or the http seed given, the way the engine serves what it downloads. Streams are
 * kept by id with their downloader handle, http connections and trackers (see cn.dolit.DLBT).
 */
package cn.dolit.p2ptrans;

import cn.dolit.utils.common.DLString;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * startStream reads the torrent as ISO-8859-1, so each byte becomes one char and the byte count
 * before the url-list string can be used as a substring length. It takes the first length and
 * url-list it finds and stores the Stream under the hex hash of the path, so starting the same
 * file again replaces the entry while the handle counter still moves on. Lookups by id answer -3
 * when no stream has that id, and the stop and tracker calls return hand-built JSON. The /bt/
 * handler finds the stream whose file equals the uri parameter, prefers its web seed over the http
 * source and forwards any Range header. It copies the status, three headers and the body, and
 * answers 404 when no source is found.
 */
public class P2PTrans {
    static final Map<Integer, String> trackers = new ConcurrentHashMap<>();
    /** Started streams by id. */
    public static final Map<String, Stream> streams = new ConcurrentHashMap<>();
    private static final AtomicLong handles = new AtomicLong(1);
    private static HttpServer server;

    /** Registers the tracker base URL and query for the port; 0 is success. */
    public static int enableTracker(int port, String baseUrl, String query) {
        trackers.put(port, baseUrl + "?" + query);
        return 0;
    }

    /** Starts the local server on DLString.serverPort, or on a free port written back there. */
    public static synchronized void startServer() {
        if (server != null) return;
        try {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", DLString.serverPort), 0);
            } catch (java.io.IOException busy) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
            server.createContext("/bt/", P2PTrans::serve);
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            server.start();
            DLString.serverPort = server.getAddress().getPort();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Stream {
        public final String id, file, httpSource, webSeed;
        public final long handle, totalBytes;
        public final List<String> connections = new CopyOnWriteArrayList<>();
        public final List<String> trackerUrls = new CopyOnWriteArrayList<>();
        public volatile boolean onlyUpload;

        Stream(String id, String file, String httpSource, String webSeed, long totalBytes) {
            this.id = id;
            this.file = file;
            this.httpSource = httpSource;
            this.webSeed = webSeed;
            this.totalBytes = totalBytes;
            this.handle = handles.getAndIncrement();
        }
    }

    public static class StreamInfo {
        private final Stream s;

        StreamInfo(Stream s) { this.s = s; }

        public String getId() { return s.id; }
        public String getHandle() { return String.valueOf(s.handle); }
        public long getTotalBytes() { return s.totalBytes; }
        /** 3 = downloading. */
        public int getBtStatus() { return 3; }
    }

    public static class StartStreamResult {
        private final int code;
        private final String message;
        private final StreamInfo stream;

        StartStreamResult(int code, String message, Stream s) {
            this.code = code;
            this.message = message;
            this.stream = s == null ? null : new StreamInfo(s);
        }

        public int getCode() { return code; }
        public String getMessage() { return message; }
        public StreamInfo getStream() { return stream; }
    }

    public static class DLConnection {
        private final String url;

        DLConnection(String url) { this.url = url; }

        public String getUrl() { return url; }
    }

    public static class DLConnectionsResult {
        private final int code;
        private final List<DLConnection> connections;

        DLConnectionsResult(int code, List<DLConnection> connections) {
            this.code = code;
            this.connections = connections;
        }

        public int getCode() { return code; }
        public List<DLConnection> getConnections() { return connections; }
    }

    private static String base(int port) {
        return "http://127.0.0.1:" + port + "/bt/";
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    public static String getTorrentPlayPath(int port, String file) {
        return base(port) + "stream?type=tfile&uri=" + enc(file);
    }

    public static String getTorrentPlayPath(int port, String file, String httpSource) {
        return getTorrentPlayPath(port, file) + "&httpsource=" + enc(httpSource);
    }

    /** The stream of the http seed alone. */
    public static String getTorrentPlayHttpPath(int port, String file, String httpSource) {
        return base(port) + "httpstream?uri=" + enc(file) + "&httpsource=" + enc(httpSource);
    }

    public static StartStreamResult startStream(String file, String type, int port) {
        return startStream(file, type, port, null);
    }

    /** Reads the torrent (bencoded: its length and url-list) and starts its stream. */
    public static StartStreamResult startStream(String file, String type, int port, String httpSource) {
        try {
            String torrent = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.ISO_8859_1);
            Matcher len = Pattern.compile("6:lengthi(\\d+)e").matcher(torrent);
            Matcher seed = Pattern.compile("8:url-list(\\d+):").matcher(torrent);
            if (!len.find()) return new StartStreamResult(-2, "bad torrent", null);
            String webSeed = null;
            if (seed.find()) {
                webSeed = torrent.substring(seed.end(), seed.end() + Integer.parseInt(seed.group(1)));
            }
            String id = Integer.toHexString(file.hashCode());
            Stream s = new Stream(id, file, httpSource, webSeed, Long.parseLong(len.group(1)));
            streams.put(id, s);
            return new StartStreamResult(0, "ok", s);
        } catch (Exception e) {
            return new StartStreamResult(-1, String.valueOf(e.getMessage()), null);
        }
    }

    public static StartStreamResult getStreamInfo(int port, String streamId) {
        Stream s = streamId == null ? null : streams.get(streamId);
        return s == null ? new StartStreamResult(-3, "no stream", null) : new StartStreamResult(0, "ok", s);
    }

    public static String stopAllStream(int port) {
        int n = streams.size();
        streams.clear();
        return "{\"code\":0,\"stopped\":" + n + "}";
    }

    public static String stopStreamByStreamId(int port, String streamId) {
        return "{\"code\":" + (streams.remove(streamId) == null ? -3 : 0) + "}";
    }

    public static String stopHttpStream(int port) {
        return "{\"code\":0}";
    }

    public static String getTrackersResult(int port, String streamId) {
        Stream s = streams.get(streamId);
        return s == null ? "{\"code\":-3}" : "{\"code\":0,\"trackers\":\"" + String.join("|", s.trackerUrls) + "\"}";
    }

    public static String setOnlyUpload(int port, String id, boolean only) {
        Stream s = id == null ? null : streams.get(id);
        if (s != null) s.onlyUpload = only;
        return "{\"code\":" + (s == null ? -3 : 0) + "}";
    }

    public static DLConnectionsResult getHttpConnectionsResult(int port, String streamId) {
        Stream s = streamId == null ? null : streams.get(streamId);
        if (s == null) return new DLConnectionsResult(-3, null);
        List<DLConnection> list = new CopyOnWriteArrayList<>();
        for (String url : s.connections) list.add(new DLConnection(url));
        return new DLConnectionsResult(0, list);
    }

    /** The stream by its downloader handle (for DLBT). */
    public static Stream byHandle(long handle) {
        for (Stream s : streams.values()) if (s.handle == handle) return s;
        return null;
    }

    private static void serve(HttpExchange ex) throws java.io.IOException {
        String source = null;
        String query = ex.getRequestURI().getRawQuery();
        String uri = null, http = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String v = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (pair.startsWith("uri=")) uri = v;
            if (pair.startsWith("httpsource=")) http = v;
        }
        if (ex.getRequestURI().getPath().endsWith("/httpstream")) {
            source = http;
        } else {
            for (Stream s : streams.values()) {
                if (s.file.equals(uri)) source = s.webSeed != null ? s.webSeed : s.httpSource;
            }
        }
        if (source == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        HttpURLConnection c = (HttpURLConnection) new URL(source).openConnection();
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null) c.setRequestProperty("Range", range);
        int code = c.getResponseCode();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            for (String h : new String[]{"Content-Type", "Content-Range", "Accept-Ranges"}) {
                if (c.getHeaderField(h) != null) ex.getResponseHeaders().set(h, c.getHeaderField(h));
            }
            long length = c.getContentLengthLong();
            ex.sendResponseHeaders(code, length <= 0 ? 0 : length);
            try (OutputStream os = ex.getResponseBody()) {
                if (in != null) in.transferTo(os);
            }
        } catch (java.io.IOException closed) {
            // the player closed the stream
        }
        ex.close();
    }
}
