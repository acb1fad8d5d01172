/*
 * Catch-up endpoints: the dates (pb_date, the last "days" days up to today), a channel's
 * programmes of one date (pb_right, rid_date.txt, from schedule.properties, encrypted with
 * tokenF) and each programme's media, an HLS VOD playlist as long as the programme, whose
 * fragmented MP4 segments Media computes. The categories (pb_left) are the data file files/pb_left/*.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaybackRoutes implements StubServer.Route {
    private static final Pattern RIGHT = Pattern.compile("(?:/aws)?/files/pb_right/([^/_]+)_([0-9-]+)\\.txt");
    private static final Pattern MEDIA = Pattern.compile("/([^/]+)/([0-9-]+)/([0-9]+)(?:\\.m3u8|/(init\\.mp4|\\d+\\.m4s))");

    @Override
    public StubServer.Reply reply(StubServer server, String path, Map<String, String> query, byte[] body, JSONObject control) throws Exception {
        Properties data = StubServer.load("playback/schedule.properties");
        String tokenF = server.keys.getProperty("tokenF");
        if (path.matches("(?:/aws)?/files/pb_date/.+\\.txt")) {
            JSONArray dates = new JSONArray();
            int days = Integer.parseInt(data.getProperty("days"));
            for (int i = days - 1; i >= 0; i--) {
                LocalDate d = LocalDate.now().minusDays(i);
                dates.put(new JSONObject().put("date", d.toString()).put("week", d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US)));
            }
            return new StubServer.Reply(200, StubServer.encrypt(tokenF, dates.toString()));
        }
        Matcher m = RIGHT.matcher(path);
        if (m.matches()) {
            String[] day = programmes(data, m.group(1), m.group(2));
            if (day == null) {
                return new StubServer.Reply(404, "");
            }
            JSONArray items = new JSONArray();
            int minute = 6 * 60;
            for (int i = 0; i < day.length; i++) {
                String[] p = day[i].split(":");
                items.put(new JSONObject().put("name", String.format("%02d:%02d %s", minute / 60, minute % 60, p[0]))
                        .put("url", server.base() + "/" + m.group(1) + "/" + m.group(2) + "/" + i + ".m3u8"));
                minute += Integer.parseInt(p[1]);
            }
            return new StubServer.Reply(200, StubServer.encrypt(tokenF, new JSONObject().put("data", items).toString()));
        }
        m = MEDIA.matcher(path);
        if (m.matches()) {
            String[] day = programmes(data, m.group(1), m.group(2));
            int i = Integer.parseInt(m.group(3));
            if (day == null || i >= day.length) {
                return new StubServer.Reply(404, "");
            }
            if (m.group(4) != null) {
                return Media.segment(m.group(4), 1);
            }
            return Media.playlist(path.replace(".m3u8", "/"), ".m4s", 0, Integer.parseInt(day[i].split(":")[1]) * 60 / Media.SEGMENT, true);
        }
        return null;
    }

    /** The channel's programmes on that date (rotated by the day), or null for an unknown channel or date. */
    private static String[] programmes(Properties data, String rid, String date) {
        String list = data.getProperty(rid);
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (Exception e) {
            return null;
        }
        int days = Integer.parseInt(data.getProperty("days"));
        if (list == null || day.isAfter(LocalDate.now()) || !day.isAfter(LocalDate.now().minusDays(days))) {
            return null;
        }
        String[] all = list.split(",");
        String[] out = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            out[i] = all[(i + day.getDayOfYear()) % all.length];
        }
        return out;
    }
}
