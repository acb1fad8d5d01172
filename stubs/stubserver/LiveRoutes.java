/*
 * The live TV endpoints: the live list (plain JSON, as the home screen parses it), EPG dates
 * (today and the six days before, plus tomorrow, newest first), one channel's EPG of a day
 * (two-hour slots named from programmes.txt; past slots carry a catch-up address), the ad list
 * for the asked app type, the time-shift HLS window of a channel, the signed picture-in-picture
 * stream, the catch-up files, and the streams: /live/stream/<id>.m3u8 and the TVBus engine's local
 * /tvbus/<id>.m3u8 and .ts. Channel addresses are computed from channels.json and the server base.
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

public class LiveRoutes implements StubServer.Route {
    private static final File DIR = new File(StubServer.DATA, "live");
    /** Seconds per time-shift segment and segments in the window (one hour). */
    public static final int SEGMENT_SECONDS = 10, WINDOW_SEGMENTS = 360;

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
        if (path.startsWith("/live/timeshift/")) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS + "\n");
            long first = System.currentTimeMillis() / 1000 / SEGMENT_SECONDS - WINDOW_SEGMENTS;
            for (int i = 0; i < WINDOW_SEGMENTS; i++) {
                m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nseg/").append(first + i).append(".ts\n");
            }
            return new StubServer.Reply(200, m3u8.toString(), "application/vnd.apple.mpegurl");
        }
        if (path.startsWith("/live/pip/")) {
            // Only a query the app signed (comm key) opens the stream.
            String info = StubServer.decrypt(server.keys.getProperty("comm"), query.getOrDefault("data", "").replace(' ', '+'));
            server.record.add("pip " + info);
            return info.contains("pkgid=") ? hls(path) : new StubServer.Reply(403, "");
        }
        if ((path.startsWith("/live/") || path.startsWith("/tvbus/")) && path.endsWith(".m3u8")) {
            return hls(path);
        }
        if ((path.startsWith("/live/") || path.startsWith("/tvbus/")) && (path.endsWith(".ts") || path.endsWith(".mp4"))) {
            return new StubServer.Reply(200, "", "video/mp2t");
        }
        return null;
    }

    /** A short live HLS playlist of the asked stream. */
    private static StubServer.Reply hls(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".m3u8", "");
        return new StubServer.Reply(200, "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n" + name + "_0.ts\n#EXTINF:10.0,\n" + name + "_1.ts\n",
                "application/vnd.apple.mpegurl");
    }

    /** The home screen's live list: {"code":0,"data":[{classify, classifyId, icon, list:[channel]}]}. */
    private static JSONObject liveList(String base) throws Exception {
        JSONArray categories = new JSONObject(read("channels.json")).getJSONArray("categories");
        for (int c = 0; c < categories.length(); c++) {
            JSONArray list = categories.getJSONObject(c).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject ch = list.getJSONObject(i);
                String id = ch.getString("id");
                String main = ch.getString("stream").equals("tvbus") ? "tvbus://" + id : base + "/live/stream/" + id + ".m3u8";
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
                    .put("url", end < System.currentTimeMillis() ? base + "/live/catchup/" + id + "/" + date + "/" + slot + ".mp4" : "")
                    .put("type", "0"));
        }
        return data;
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(DIR, name).toPath()), StandardCharsets.UTF_8);
    }
}
