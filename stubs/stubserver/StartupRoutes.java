/*
 * The launcher's endpoints: the AiMode config file at each address of the chain (its URLs point
 * back at this server), the server probe (/bs_auth/...), the device activation (/ops_auth, the
 * licence check: it always refuses, answering with the activation code of the MAC sent), the
 * home titles (/home_type2) and the web portal that home's MENU opens (/portal).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

public class StartupRoutes implements StubServer.Route {

    @Override
    public StubServer.Reply reply(StubServer server, String path, Map<String, String> query, byte[] body, JSONObject control) throws Exception {
        if (path.startsWith("/config/")) {
            return StubServer.json(read("startup/ai_mode.json").replace("{base}", server.base()));
        }
        if (path.startsWith("/bs_auth/")) {
            return new StubServer.Reply(200, "ok");
        }
        if (path.equals("/ops_auth")) {
            JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
            String device = StubServer.decrypt(server.keys.getProperty("comm"), request.getString("encryptedKey"));
            String mac = device.split(",")[0];
            byte[] md5 = MessageDigest.getInstance("MD5").digest(mac.getBytes(StandardCharsets.UTF_8));
            String code = String.format("%02X%02X%02X%02X", md5[0], md5[1], md5[2], md5[3]);
            server.record.add("activation refused " + mac);
            return StubServer.json(new JSONObject().put("code", 1).put("msg", code));
        }
        if (path.equals("/portal")) {
            return new StubServer.Reply(200, "<html><body><h1>Venus TV</h1></body></html>", "text/html");
        }
        if (path.equals("/home_type2")) {
            JSONArray titles = new JSONArray(read("startup/home_titles.json"));
            return StubServer.json(new JSONObject().put("code", 0).put("msg", "ok").put("data", titles));
        }
        return null;
    }

    static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(StubServer.DATA, name).toPath()), StandardCharsets.UTF_8);
    }
}
