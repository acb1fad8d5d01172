/*
 * The live TV endpoints: the live list (plain JSON, as the home screen parses it), EPG dates
 * (today and the six days before, plus tomorrow, newest first), one channel's EPG of a day
 * (two-hour slots named from programmes.txt; past slots carry a catch-up address), the ad list
 * for the asked app type, the time-shift HLS window of a channel (the last hour; fragmented MP4
 * segments named seg/<n>.ts, as the app reads them), the signed picture-in-picture stream, the
 * catch-up clips (WAV), and the streams: /live/stream/<id>.m3u8 and the TVBus engine's
 * /tvbus/<id>.m3u8 (live HLS windows of fragmented MP4), /live/stream/<id>.mp4 (a fragmented MP4
 * file with two audio tracks: a channel marked multitrack is served so, as HLS carries one audio
 * track a stream) and /tvbus/<id>.wav, the engine's source of a tvbus channel.
 * Media comes from Media; channel addresses are computed from channels.json and the server base.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveRoutes implements StubServer.Route {
    private static final File DIR = new File(StubServer.DATA, "live");
    /** Segments in the time-shift window (one hour) and seconds of each catch-up programme's clip. */
    public static final int WINDOW_SEGMENTS = 3600 / Media.SEGMENT, CATCHUP_SECONDS = 30;
    private static final Pattern SEGMENT = Pattern.compile("/(?:live/)?(stream/\\w+|timeshift/seg|tvbus/\\w+)/(init\\.mp4|\\d+\\.m4s|\\d+\\.ts)");

    @Override
    public StubServer.Reply reply(StubServer server, String path, Map<String, String> query, byte[] body, JSONObject control) throws Exception {
        if (path.matches("(/aws)?/livelist/.*")) {
            return StubServer.json(liveList(server.base()));
        }
        if (path.equals("/live/epgdate")) {
            return StubServer.json(new JSONObject().put("data", new JSONObject().put("datelist", dates())));
        }
        if (path.equals("/live/epg")) {
            return StubServer.json(new JSONObject().put("data", epg(server.base(), query.get("id"), query.get("date"))));
        }
        if (path.equals("/live/ad")) {
            String appType = query.getOrDefault("param", "").replaceAll(".*apptype=(\\d+).*", "$1");
            JSONArray all = new JSONArray(read("ads.json")), data = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (String.valueOf(all.getJSONObject(i).getInt("apptype")).equals(appType)) {
                    data.put(all.getJSONObject(i));
                }
            }
            return StubServer.json(new JSONObject().put("data", data));
        }
        Matcher m = SEGMENT.matcher(path);
        if (m.matches()) {
            return Media.segment(m.group(2), m.group(1).equals("timeshift/seg") ? 1 : tracks(m.group(1).replaceAll(".*/", "")));
        }
        if (path.startsWith("/live/timeshift/") && path.endsWith(".m3u8")) {
            // The app reads the window's segments as seg/<n>.ts (PlaylistFetcher).
            return Media.playlist("seg/", ".ts", System.currentTimeMillis() / 1000 / Media.SEGMENT - WINDOW_SEGMENTS, WINDOW_SEGMENTS, false);
        }
        if (path.startsWith("/live/pip/")) {
            // Only a query the app signed (comm key) opens the stream.
            String info = StubServer.decrypt(server.keys.getProperty("comm"), query.getOrDefault("data", "").replace(' ', '+'));
            server.record.add("pip " + info);
            return info.contains("pkgid=") ? live(path.replace("/pip/", "/stream/")) : new StubServer.Reply(403, "");
        }
        if ((path.startsWith("/live/stream/") || path.startsWith("/tvbus/")) && path.endsWith(".m3u8")) {
            return live(path);
        }
        String id = path.replaceAll(".*/|\\..*", "");
        if (path.matches("/live/stream/\\d+\\.mp4")) {
            return Media.mp4(60, tracks(id));
        }
        if (path.matches("/tvbus/\\d+\\.wav")) {
            // The TVBus engine's source of a channel: missing where channels.json says so.
            JSONObject ch = channel(id);
            return ch.getString("stream").equals("tvbus") && !ch.optBoolean("sourceMissing") ? Media.wav(60) : new StubServer.Reply(404, "");
        }
        if (path.startsWith("/live/catchup/")) {
            return Media.wav(CATCHUP_SECONDS);
        }
        return null;
    }

    /** A live HLS window of the asked stream: the last segments up to now, numbered by the time they start. */
    private static StubServer.Reply live(String path) {
        return Media.playlist(path.replace(".m3u8", "/"), ".m4s", System.currentTimeMillis() / 1000 / Media.SEGMENT - 5, 5, false);
    }

    /** A channel marked multitrack carries two audio tracks. */
    private static int tracks(String id) throws Exception {
        return channel(id).getInt("ismultitrack") == 1 ? 2 : 1;
    }

    /** The channel of the id (an "_sd" source's id ends so) in channels.json. */
    private static JSONObject channel(String id) throws Exception {
        JSONArray categories = new JSONObject(read("channels.json")).getJSONArray("categories");
        for (int c = 0; c < categories.length(); c++) {
            JSONArray list = categories.getJSONObject(c).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                if (id.split("_")[0].equals(list.getJSONObject(i).getString("id"))) {
                    return list.getJSONObject(i);
                }
            }
        }
        throw new IllegalArgumentException("no channel " + id);
    }

    /** The home screen's live list: {"code":0,"data":[{classify, classifyId, icon, list:[channel]}]}. */
    private static JSONObject liveList(String base) throws Exception {
        JSONArray categories = new JSONObject(read("channels.json")).getJSONArray("categories");
        for (int c = 0; c < categories.length(); c++) {
            JSONArray list = categories.getJSONObject(c).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject ch = list.getJSONObject(i);
                String id = ch.getString("id");
                String main = ch.getString("stream").equals("tvbus") ? "tvbus://" + id
                        : base + "/live/stream/" + id + (ch.getInt("ismultitrack") == 1 ? ".mp4" : ".m3u8");
                ch.put("url", new JSONArray().put(new JSONObject().put("HD", main))
                        .put(new JSONObject().put("SD", base + "/live/stream/" + id + "_sd.m3u8")).toString());
                ch.put("timeshifturl", ch.getInt("timeshift") == 1 ? base + "/live/timeshift/" + id + ".m3u8" : "");
                ch.put("epgurl", base + "/live/pip/" + id + ".m3u8");
                ch.put("icon", "").put("hd", "HD").put("note", "").put("type", ch.getString("stream"));
            }
        }
        return new JSONObject().put("code", 0).put("data", categories);
    }

    private static JSONArray dates() throws Exception {
        JSONArray list = new JSONArray();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 8; i++) {
            list.put(new JSONObject().put("date", new SimpleDateFormat("MM-dd").format(day.getTime()))
                    .put("year", new SimpleDateFormat("yyyy").format(day.getTime()))
                    .put("week", new SimpleDateFormat("EEE").format(day.getTime())));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        return list;
    }

    /** Twelve two-hour slots; slots that ended before now have a catch-up address. */
    private static JSONArray epg(String base, String id, String date) throws Exception {
        List<String> names = Files.readAllLines(new File(DIR, "programmes.txt").toPath(), StandardCharsets.UTF_8);
        long dayStart = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        JSONArray data = new JSONArray();
        for (int slot = 0; slot < 12; slot++) {
            long end = dayStart + (slot + 1) * 2 * 3600 * 1000L;
            String stime = String.format("%02d:00", slot * 2), etime = slot == 11 ? "23:59" : String.format("%02d:00", slot * 2 + 2);
            data.put(new JSONObject().put("id", id + "_" + slot).put("name", names.get((slot + Integer.parseInt(id)) % names.size()))
                    .put("stime", stime).put("etime", etime).put("comment", "Channel " + id + ", " + date + " " + stime)
                    .put("url", end < System.currentTimeMillis() ? base + "/live/catchup/" + id + "/" + date + "/" + slot + ".wav" : "")
                    .put("type", "0"));
        }
        return data;
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(DIR, name).toPath()), StandardCharsets.UTF_8);
    }
}
