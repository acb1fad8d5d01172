/*
 * The home screen's endpoints, computed from stubs/data/home/tabs.json and the classes of the
 * catalogue, stubs/data/second/catalog.json:
 * - GET /home_content/main_<tab>_<lang>.json: the tab's VOD rows (Vod1Content), one row per "rows"
 *   entry; widget i of row r plays vods[(tab + r * 10 + i) % n], named titles[...] + " " + tab;
 *   the 117 row's widgets2 are the catalogue's classes in id order. Plain JSON.
 * - GET /vod_config/<n>: the host-to-IP domain list [{name, data:[{ip}]}], encrypted with
 *   MD5(domain key) chars 8..24 (app.common.crypto.CryptoUtils).
 * - GET /second_page/<indexI>_<class>_<lang>.txt (and /aws/second_page/...): the class's
 *   second-level page {newList, scrList, speList} from the catalogue's class (left items,
 *   filters), encrypted with MD5(secret) chars 8..24; another class gives 404.
 * The live list and the catch-up groups the home rows show come from LiveRoutes and the data files.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeSet;

public class HomeRoutes implements StubServer.Route {
    private static final String[] FILTER_KEYS = {"regionid", "typeid", "dateid", "subtitleid", "languageid"};

    @Override
    public StubServer.Reply reply(StubServer server, String path, Map<String, String> query, byte[] body, JSONObject control) throws Exception {
        JSONObject data = read("home/tabs.json"), classes = read("second/catalog.json").getJSONObject("classes");
        if (path.matches("/home_content/main_\\d+_\\w+\\.json")) {
            int tab = Integer.parseInt(path.replaceAll(".*main_(\\d+)_.*", "$1"));
            return StubServer.json(new JSONObject().put("code", 0).put("data", rows(server.base(), data, new TreeSet<>(classes.keySet()).toArray(new String[0]), tab)));
        }
        if (path.startsWith("/vod_config/")) {
            JSONArray out = new JSONArray();
            JSONArray domains = data.getJSONArray("domains");
            for (int i = 0; i < domains.length(); i++) {
                JSONArray ips = domains.getJSONObject(i).getJSONArray("ips"), list = new JSONArray();
                for (int k = 0; k < ips.length(); k++) {
                    list.put(new JSONObject().put("ip", ips.getString(k)));
                }
                out.put(new JSONObject().put("name", domains.getJSONObject(i).getString("name")).put("data", list));
            }
            return new StubServer.Reply(200, StubServer.encrypt(md5Key(server.keys.getProperty("domain")), out.toString()));
        }
        String file = path.startsWith("/aws/") ? path.substring(4) : path;
        if (file.startsWith("/second_page/")) {
            String classId = file.substring("/second_page/".length()).split("_")[1];
            if (!classes.has(classId)) {
                return new StubServer.Reply(404, "");
            }
            return new StubServer.Reply(200, StubServer.encrypt(md5Key(server.keys.getProperty("secret")), secondPage(classes.getJSONObject(classId)).toString()));
        }
        return null;
    }

    private static JSONArray rows(String base, JSONObject data, String[] classes, int tab) throws Exception {
        JSONArray titles = data.getJSONArray("titles"), vods = data.getJSONArray("vods");
        JSONArray rows = data.getJSONArray("rows"), out = new JSONArray();
        for (int r = 0; r < rows.length(); r++) {
            JSONObject row = rows.getJSONObject(r);
            JSONObject bean = new JSONObject().put("itemType", row.getInt("itemType")).put("showTitle", row.getBoolean("showTitle")).put("title", row.getString("title"));
            JSONArray widgets = new JSONArray(), widgets2 = new JSONArray();
            for (int i = 0; i < row.getInt("count"); i++) {
                int n = tab + r * 10 + i;
                String sid = vods.getString(n % vods.length());
                widgets.put(new JSONObject().put("sid", sid).put("name", titles.getString(n % titles.length()) + " " + tab)
                        .put("logo", base + "/img/" + sid + ".png").put("bigImg", base + "/img/" + sid + "_big.png").put("type", "1").put("source", "home"));
                if (i < classes.length) {
                    int id = Integer.parseInt(classes[i]);
                    widgets2.put(new JSONObject().put("id", id).put("name", "Class " + id).put("logo", base + "/img/class_" + id + ".png"));
                }
            }
            out.put(bean.put("widgets", widgets).put("widgets2", widgets2));
        }
        return out;
    }

    /** {newList, scrList (filter id 1..5 in FILTER_KEYS order), speList (the left items)}. */
    private static JSONObject secondPage(JSONObject cls) throws Exception {
        JSONArray spe = new JSONArray(), scr = new JSONArray(), left = cls.getJSONArray("left");
        for (int i = 0; i < left.length(); i++) {
            spe.put(new JSONObject().put("id", left.getInt(i)).put("name", "Item " + left.getInt(i)));
        }
        JSONObject filters = cls.optJSONObject("filters");
        for (int k = 0; filters != null && k < FILTER_KEYS.length; k++) {
            JSONArray values = filters.optJSONArray(FILTER_KEYS[k]), list = new JSONArray();
            if (values == null) {
                continue;
            }
            for (int i = 0; i < values.length(); i++) {
                list.put(new JSONObject().put("id", values.getInt(i)).put("name", String.valueOf(values.getInt(i))));
            }
            scr.put(new JSONObject().put("id", k + 1).put("name", FILTER_KEYS[k]).put("list", list));
        }
        return new JSONObject().put("newList", new JSONArray()).put("scrList", scr).put("speList", spe);
    }

    /** The 16-character key the app derives: MD5 hex of the key, chars 8..24. */
    static String md5Key(String key) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5)).substring(8, 24);
    }

    private static JSONObject read(String name) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(StubServer.DATA, name).toPath()), StandardCharsets.UTF_8));
    }
}
