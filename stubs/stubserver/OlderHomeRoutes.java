/*
 * The older home screen's tab pages: /older_home/main_<tab id>_zh_CN.json, one row (item type 116)
 * per row of the tab in stubs/data/older_home/tabs.json, whose video cards are named from the VOD
 * data files (stubs/data/vod/<sid>.properties). An unknown tab is 404.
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
    private static final Pattern PAGE = Pattern.compile("/older_home/main_(\\d+)_zh_CN\\.json");

    @Override
    public StubServer.Reply reply(StubServer server, String path, Map<String, String> query, byte[] body, JSONObject control) throws Exception {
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
}
