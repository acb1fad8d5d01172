/*
 * The second-level page's and the search screen's endpoints, computed from stubs/data/second/
 * catalog.json: programme i (1..count) of class c has id c*1000+i, title titles[i % n] + " " + i,
 * left item left[i % size] and, for each filter key, the value list[i % size]; its detail page
 * (VodRoutes) has the catalogue's details, episodes[i % n] episodes and the next two programmes of
 * its class as recommendations.
 * - GET /second_right/{indexI}_{class}_{item}.txt (and /aws/...): the item's programmes as a JSON
 *   array, AES-encrypted with MD5(secret) chars 8..24.
 * - POST /cf_control/<ms> with realPath E: the class's programmes matching every filter key sent
 *   ("5,9" = either), page pagenum of pagesize, as {"code":0,"data":[...]}.
 * - GET /all_search?keyword&classid&page&size: programmes whose title holds the keyword (in the
 *   class when classid is not 0), paged; {"code":2004} when nothing matches at all.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SecondRoutes implements StubServer.Route {
    private static final String[] FILTER_KEYS = {"regionid", "typeid", "dateid", "subtitleid", "languageid"};

    @Override
    public StubServer.Reply reply(StubServer server, String path, Map<String, String> query, byte[] body, JSONObject control) throws Exception {
        JSONObject catalog = catalog();
        String file = path.startsWith("/aws/") ? path.substring(4) : path;
        if (file.startsWith("/second_right/")) {
            String[] parts = file.substring("/second_right/".length()).replace(".txt", "").split("_");
            int classId = Integer.parseInt(parts[1]);
            int item = Integer.parseInt(parts[2]);
            JSONArray out = new JSONArray();
            for (JSONObject p : programmes(catalog, classId)) {
                if (p.getInt("left") == item) {
                    out.put(vod(p));
                }
            }
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                    .digest(server.keys.getProperty("secret").getBytes(StandardCharsets.UTF_8))));
            return new StubServer.Reply(200, StubServer.encrypt(md5.substring(8, 24), out.toString()));
        }
        if (control != null && "E".equals(control.getString("realPath"))) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject p : programmes(catalog, control.getInt("classid"))) {
                boolean match = true;
                for (String key : FILTER_KEYS) {
                    if (control.has(key) && !Arrays.asList(control.getString(key).split(",")).contains(String.valueOf(p.optInt(key)))) {
                        match = false;
                    }
                }
                if (match) {
                    found.add(vod(p));
                }
            }
            server.record.add("filter " + control);
            return StubServer.json(new JSONObject().put("code", 0)
                    .put("data", page(found, control.getInt("pagenum"), control.getInt("pagesize"))));
        }
        if (path.equals("/all_search")) {
            String keyword = query.getOrDefault("keyword", "").toLowerCase();
            int classId = Integer.parseInt(query.getOrDefault("classid", "0"));
            List<JSONObject> found = new ArrayList<>();
            for (Iterator<String> it = catalog.getJSONObject("classes").keys(); it.hasNext(); ) {
                int c = Integer.parseInt(it.next());
                for (JSONObject p : programmes(catalog, c)) {
                    if ((classId == 0 || classId == c) && !keyword.isEmpty() && p.getString("name").toLowerCase().contains(keyword)) {
                        found.add(new JSONObject().put("s", p.getInt("id")).put("title", p.getString("name"))
                                .put("name", p.getString("name")).put("l", "").put("number", 1).put("type", 1)
                                .put("source", "vod").put("cid", c));
                    }
                }
            }
            if (found.isEmpty()) {
                return StubServer.json(new JSONObject().put("code", 2004));
            }
            return StubServer.json(new JSONObject().put("code", 0).put("data",
                    page(found, Integer.parseInt(query.get("page")), Integer.parseInt(query.get("size")))));
        }
        return null;
    }

    private static JSONObject catalog() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(StubServer.DATA, "second/catalog.json").toPath()), StandardCharsets.UTF_8));
    }

    /** The catalogue's programme of that id with its detail fields, or null when there is none. */
    static JSONObject programme(String sid) throws Exception {
        JSONObject catalog = catalog();
        int id = sid.matches("\\d{1,9}") ? Integer.parseInt(sid) : 0;
        List<JSONObject> list = programmes(catalog, id / 1000);
        int i = id % 1000;
        if (i < 1 || i > list.size()) {
            return null;
        }
        JSONObject p = new JSONObject(catalog.getJSONObject("details").toString()).put("name", list.get(i - 1).getString("name"));
        JSONArray episodes = catalog.getJSONArray("episodes");
        return p.put("showname", p.getString("name")).put("episodes", episodes.getInt(i % episodes.length()))
                .put("recommend", list.get(i % list.size()).getInt("id") + "," + list.get((i + 1) % list.size()).getInt("id"));
    }

    private static List<JSONObject> programmes(JSONObject catalog, int classId) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        JSONObject c = catalog.getJSONObject("classes").optJSONObject(String.valueOf(classId));
        if (c == null) {
            return list;
        }
        JSONArray titles = catalog.getJSONArray("titles");
        JSONArray left = c.getJSONArray("left");
        JSONObject filters = c.getJSONObject("filters");
        for (int i = 1; i <= c.getInt("count"); i++) {
            JSONObject p = new JSONObject().put("id", classId * 1000 + i)
                    .put("name", titles.getString(i % titles.length()) + " " + i)
                    .put("left", left.getInt(i % left.length()));
            for (String key : filters.keySet()) {
                JSONArray values = filters.getJSONArray(key);
                p.put(key, values.getInt(i % values.length()));
            }
            list.add(p);
        }
        return list;
    }

    private static JSONObject vod(JSONObject p) throws Exception {
        return new JSONObject().put("id", p.getInt("id")).put("name", p.getString("name")).put("pic", "")
                .put("quality", 1).put("type", 1).put("source", "vod");
    }

    private static JSONArray page(List<JSONObject> list, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            out.put(list.get(i));
        }
        return out;
    }
}
