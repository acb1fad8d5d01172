/*
 * The older home screen's tab pages: /older_home/main_<tab id>_zh_CN.json, one row (item type 116)
 * per row of the tab in stubs/data/older_home/tabs.json, whose video cards are named from the VOD
 * data files (stubs/data/vod/<sid>.properties); and a class tab's second-level page,
 * /older_home/second/<indexI>_<class>_<lang>.txt: its left items (speList, "Item <id>") and filters
 * (scrList, ids 1.. in the class's order) from stubs/data/second/catalog.json, AES-encrypted with
 * MD5(secret) chars 8..24. An unknown tab or class is 404.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OlderHomeRoutes implements StubServer.Route {
    private static final Pattern SECOND = Pattern.compile("/older_home/second/\\d+_(\\d+)_\\w+\\.txt");
    private static final Pattern PAGE = Pattern.compile("/older_home/main_(\\d+)_zh_CN\\.json");

    @Override
    public StubServer.Reply reply(StubServer server, String path, Map<String, String> query, byte[] body, JSONObject control) throws Exception {
        Matcher second = SECOND.matcher(path);
        if (second.matches()) {
            return second(server, second.group(1));
        }
        Matcher m = PAGE.matcher(path);
        if (!m.matches()) {
            return null;
        }
        JSONObject tabs = new JSONObject(new String(Files.readAllBytes(new File(StubServer.DATA, "older_home/tabs.json").toPath())));
        JSONArray rows = tabs.optJSONArray(m.group(1));
        if (rows == null) {
            return new StubServer.Reply(404, "");
        }
        JSONArray data = new JSONArray();
        for (int r = 0; r < rows.length(); r++) {
            JSONArray sids = rows.getJSONObject(r).getJSONArray("sids");
            JSONArray widgets = new JSONArray();
            for (int i = 0; i < sids.length(); i++) {
                String sid = sids.getString(i);
                widgets.put(new JSONObject().put("sid", sid).put("name", StubServer.load("vod/" + sid + ".properties").getProperty("showname"))
                        .put("logo", server.base() + "/vod/img/" + sid + ".bmp").put("type", "1").put("source", ""));
            }
            data.put(new JSONObject().put("itemType", 116).put("showTitle", true).put("title", rows.getJSONObject(r).getString("title")).put("widgets", widgets));
        }
        return new StubServer.Reply(200, new JSONObject().put("data", data).toString());
    }

    private static StubServer.Reply second(StubServer server, String classId) throws Exception {
        JSONObject c = new JSONObject(new String(Files.readAllBytes(new File(StubServer.DATA, "second/catalog.json").toPath())))
                .getJSONObject("classes").optJSONObject(classId);
        if (c == null) {
            return new StubServer.Reply(404, "");
        }
        JSONArray spe = new JSONArray();
        JSONArray left = c.getJSONArray("left");
        for (int i = 0; i < left.length(); i++) {
            spe.put(new JSONObject().put("id", left.getInt(i)).put("name", "Item " + left.getInt(i)));
        }
        JSONArray scr = new JSONArray();
        JSONObject filters = c.getJSONObject("filters");
        for (String key : filters.keySet()) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < filters.getJSONArray(key).length(); i++) {
                int v = filters.getJSONArray(key).getInt(i);
                list.put(new JSONObject().put("id", v).put("name", String.valueOf(v)));
            }
            scr.put(new JSONObject().put("id", scr.length() + 1).put("name", key).put("list", list));
        }
        String md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5")
                .digest(server.keys.getProperty("secret").getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        String page = new JSONObject().put("newList", new JSONArray()).put("scrList", scr).put("speList", spe).toString();
        return new StubServer.Reply(200, StubServer.encrypt(md5.substring(8, 24), page));
    }
}
