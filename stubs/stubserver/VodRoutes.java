/*
 * The VOD endpoints of the stub server, computed from stubs/data/vod/<sid>.properties or, for the
 * other ids, the catalogue's programme (stubs/data/second/catalog.json, SecondRoutes): the
 * programme info control POST (realPath G, by the sid sent), each episode's media (a short
 * 8 kHz 8-bit WAV whose bytes are all ASCII, so the text reply carries it unchanged), its torrent
 * (bencoded, the media as web seed), the CDN copy, the images (1x1 BMPs, ASCII too) and the
 * speed-test file.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VodRoutes implements StubServer.Route {
    private static final Pattern EPISODE = Pattern.compile("/vod/(media|cdn|torrent)/(\\w+)_(\\d+)\\.(wav|torrent)");

    @Override
    public StubServer.Reply reply(StubServer server, String path, Map<String, String> query, byte[] body, JSONObject control) throws Exception {
        if (control != null && "G".equals(control.getString("realPath"))) {
            return info(server.base(), control.optString("sid"));
        }
        if (path.equals("/vod/speedtest.bin")) {
            int size = Integer.parseInt(query.getOrDefault("size", "262144"));
            return new StubServer.Reply(200, "x".repeat(size), "application/octet-stream");
        }
        if (path.startsWith("/vod/img/") && path.endsWith(".bmp")) {
            return new StubServer.Reply(200, bmp(path.hashCode()), "image/bmp");
        }
        Matcher m = EPISODE.matcher(path);
        if (!m.matches()) {
            return null;
        }
        Properties p = program(m.group(2));
        int episode = Integer.parseInt(m.group(3));
        if (p == null || episode < 1 || episode > Integer.parseInt(p.getProperty("episodes"))) {
            return new StubServer.Reply(404, "");
        }
        String wav = wav(Integer.parseInt(p.getProperty("seconds")));
        if (m.group(1).equals("torrent")) {
            if ("missing".equals(p.getProperty("torrent"))) {
                return new StubServer.Reply(404, "");
            }
            return new StubServer.Reply(200, torrent(server.base(), m.group(2) + "_" + episode, wav.length()), "application/x-bittorrent");
        }
        return new StubServer.Reply(200, wav, "audio/wav");
    }

    /** The programme's data file, else the catalogue's programme of that id (SecondRoutes), else null. */
    private static Properties program(String sid) throws Exception {
        if (new File(StubServer.DATA, "vod/" + sid + ".properties").isFile()) {
            return StubServer.load("vod/" + sid + ".properties");
        }
        JSONObject p = SecondRoutes.programme(sid);
        if (p == null) {
            return null;
        }
        Properties props = new Properties();
        for (String k : p.keySet()) {
            props.setProperty(k, p.getString(k));
        }
        return props;
    }

    /** The programme info of the sid; an unknown sid gets code 404 and no data. */
    private static StubServer.Reply info(String base, String sid) throws Exception {
        Properties p = program(sid);
        if (p == null) {
            return StubServer.json(new JSONObject().put("code", 404).put("msg", "no program " + sid));
        }
        JSONObject data = new JSONObject().put("ishttp", 1).put("videoid", Long.parseLong(sid)).put("subtitle", new JSONArray())
                .put("indexlogo", base + "/vod/img/" + sid + "_big.bmp").put("logo", base + "/vod/img/" + sid + ".bmp");
        for (String k : new String[]{"protagonist", "drama", "showname", "regisseur", "grade", "year", "region", "genres"}) {
            data.put(k, p.getProperty(k));
        }
        String sources = p.getProperty("sources");
        int wavSize = wav(Integer.parseInt(p.getProperty("seconds"))).length();
        JSONArray list = new JSONArray();
        for (int i = 1; i <= Integer.parseInt(p.getProperty("episodes")); i++) {
            String media = base + "/vod/media/" + sid + "_" + i + ".wav";
            JSONObject e = new JSONObject().put("name", "Episode " + i).put("title", "E" + i).put("url", media)
                    .put("httpsource", media).put("tracker", base + "/announce|" + base + "/announce2")
                    .put("cdnbesturl", base + "/vod/cdn/" + sid + "_" + i + ".wav").put("publishid", sid + "-" + i);
            if (sources.contains("routine")) {
                e.put("dlurl", base + "/vod/torrent/" + sid + "_" + i + ".torrent");
            }
            if (sources.contains("fast")) {
                e.put("otherurl", new JSONArray().put(new JSONObject().put("url", media).put("size", wavSize)
                        .put("p2sp", "").put("openhttp", false)).toString());
            }
            list.put(e);
        }
        data.put("list", list);
        JSONArray recommend = new JSONArray();
        for (String r : p.getProperty("recommend").split(",")) {
            Properties rp = r.isEmpty() ? null : program(r);
            if (rp != null) {
                recommend.put(new JSONObject().put("sid", r).put("name", rp.getProperty("name")).put("logo", base + "/vod/img/" + r + ".bmp"));
            }
        }
        data.put("recommend", recommend);
        return StubServer.json(new JSONObject().put("code", 0).put("data", data));
    }

    /** Mono 8 kHz 8-bit PCM near silence; the length is trimmed so no header byte is 0x80 or more. */
    static String wav(int seconds) {
        int n = seconds * 8000;
        while (!ascii(n) || !ascii(n + 36)) {
            n--;
        }
        StringBuilder sb = new StringBuilder("RIFF").append(le(n + 36, 4)).append("WAVEfmt ").append(le(16, 4))
                .append(le(1, 2)).append(le(1, 2)).append(le(8000, 4)).append(le(8000, 4)).append(le(1, 2)).append(le(8, 2))
                .append("data").append(le(n, 4));
        return sb.append("\u007f".repeat(n)).toString();
    }

    private static boolean ascii(int v) {
        return (v & 0x80808080) == 0;
    }

    private static String le(int v, int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append((char) ((v >> (8 * i)) & 0xff));
        }
        return sb.toString();
    }

    /** A 1x1 24-bit BMP of a colour taken from the seed, each channel below 0x80 (ASCII bytes). */
    static String bmp(int seed) {
        String pixel = "" + (char) (seed & 0x7f) + (char) ((seed >> 8) & 0x7f) + (char) ((seed >> 16) & 0x7f) + (char) 0;
        return "BM" + le(58, 4) + le(0, 4) + le(54, 4) + le(40, 4) + le(1, 4) + le(1, 4) + le(1, 2) + le(24, 2)
                + le(0, 4) + le(4, 4) + le(0, 16) + pixel;
    }

    /** A one-file torrent whose web seed (url-list) is the episode's media. */
    private static String torrent(String base, String name, int length) throws Exception {
        String seed = base + "/vod/media/" + name + ".wav";
        byte[] d = MessageDigest.getInstance("SHA-1").digest(name.getBytes(StandardCharsets.UTF_8));
        StringBuilder pieces = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            pieces.append(String.format("%02x", d[i]));
        }
        String announce = base + "/announce";
        String file = name + ".wav";
        return "d8:announce" + announce.length() + ":" + announce + "4:infod6:lengthi" + length + "e4:name" + file.length() + ":"
                + file + "12:piece lengthi16384e6:pieces20:" + pieces + "e8:url-list" + seed.length() + ":" + seed + "e";
    }
}
