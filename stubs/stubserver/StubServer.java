/*
 * Stand-in for the app's content and config servers: one HTTP server on loopback (a free port)
 * that answers from the files under stubs/data, computing each reply from the request and
 * encrypting where the app decrypts. It keeps a record of what it was asked.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    public static final File DATA = new File(System.getProperty("stub.data", "stubs/data"));

    /** What the server was asked, one line a request: "METHOD path" then the decrypted fields. */
    public final List<String> record = new CopyOnWriteArrayList<>();
    public final Properties keys = load("keys.properties");
    /** The endpoints of each area, asked in turn before the data files. */
    private final List<Route> routes = new ArrayList<>();

    public interface Route {
        /** The reply, or null when the request is not this route's; control is the decrypted control POST or null. */
        Reply reply(StubServer server, String path, Map<String, String> query, byte[] body, JSONObject control) throws Exception;
    }
    private final HttpServer server;

    public StubServer() throws IOException {
        // each area's endpoints
        routes.add(new QrRoutes());
        routes.add(new PlaybackRoutes());
        routes.add(new SecondRoutes());
        routes.add(new VodRoutes());
        routes.add(new LiveRoutes());
        routes.add(new StartupRoutes());
        routes.add(new HomeRoutes());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        record.add(ex.getRequestMethod() + " " + path);
        try {
            Map<String, String> query = params(ex.getRequestURI().getRawQuery());
            Reply reply = route(ex, path, query, body);
            byte[] out = reply.body;
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        } catch (Exception e) {
            record.add("error " + e);
            ex.sendResponseHeaders(500, -1);
        }
        ex.close();
    }

    private Reply route(HttpExchange ex, String path, Map<String, String> query, byte[] body) throws Exception {
        if (path.equals("/resolve")) {
            // Only the name parameter is read, so every name, whatever record type is asked for,
            // gets Status 0 and an A record for 127.0.0.1. A public DNS-over-HTTPS JSON resolver
            // instead returns the name's real records of the asked type, or an error status for a
            // name that does not exist.
            return json(new JSONObject().put("Status", 0).put("Answer", answer(query.get("name"))));
        }
        if (path.equals("/dns-query")) {
            if (!"application/dns-json".equals(ex.getRequestHeaders().getFirst("accept"))) {
                return new Reply(415, "");
            }
            return json(new JSONObject().put("Status", 0).put("Answer", answer(query.get("name"))));
        }
        if (path.equals("/upgrade")) {
            return upgrade(params(new String(body, StandardCharsets.UTF_8)));
        }
        JSONObject control = path.startsWith("/cf_control/") ? control(ex, body) : null;
        for (Route r : routes) {
            Reply reply = r.reply(this, path, query, body, control);
            if (reply != null) {
                return reply;
            }
        }
        String file = path.startsWith("/aws/") ? path.substring(4) : path;
        if (file.startsWith("/files/")) {
            File f = new File(DATA, file.substring(1));
            if (!f.isFile()) {
                return new Reply(404, "");
            }
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            return new Reply(200, encrypted(file) ? encrypt(keys.getProperty("tokenF"), text) : text);
        }
        return new Reply(404, "");
    }

    /** Files whose replies the app decrypts with tokenF. */
    private static boolean encrypted(String file) {
        return file.startsWith("/files/pb_");
    }

    /** Every name resolves to this machine; an "alias." name through a CNAME to the rest of it. */
    private static JSONArray answer(String name) throws Exception {
        // Every record carries a fixed TTL of 300, where a real resolver reports each record's own
        // remaining TTL.
        JSONArray answer = new JSONArray();
        if (name.startsWith("alias.")) {
            answer.put(new JSONObject().put("name", name).put("type", 5).put("TTL", 300).put("data", name.substring(6) + "."));
        }
        return answer.put(new JSONObject().put("name", name).put("type", 1).put("TTL", 300).put("data", "127.0.0.1"));
    }

    /** Offers the newest build when the version sent (inside the comm-encrypted key) is older. */
    private Reply upgrade(Map<String, String> form) throws Exception {
        String info = decrypt(keys.getProperty("comm"), form.get("key"));
        record.add("upgrade " + info);
        int sent = Integer.parseInt(info.replaceAll(".*version=", "").trim());
        Properties latest = load("upgrade.properties");
        int version = Integer.parseInt(latest.getProperty("version"));
        JSONObject data = new JSONObject().put("isupdate", version > sent).put("version", version)
                .put("code", Integer.parseInt(latest.getProperty("code")))
                .put("url", base() + latest.getProperty("url")).put("md5", latest.getProperty("md5"))
                .put("comment", latest.getProperty("comment"));
        return json(new JSONObject().put("code", 0).put("msg", "ok").put("data", data));
    }

    /** The encrypted control POST: the body's fields with realPath and device added, recorded. */
    private JSONObject control(HttpExchange ex, byte[] body) throws Exception {
        String header = ex.getRequestHeaders().getFirst("X-Encrypted-Data");
        JSONObject path = new JSONObject(decrypt(keys.getProperty("comm2"), header));
        JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
        String device = decrypt(keys.getProperty("comm"), request.getString("encryptedKey"));
        String utc = new String(Base64.getMimeDecoder().decode(request.getString("encryptedTimestamp")), StandardCharsets.UTF_8);
        String realPath = path.getString("realPath");
        record.add("control " + realPath + " device=" + device + " utc=" + utc + " header-utc=" + path.getString("utctime"));
        return request.put("realPath", realPath).put("device", device);
    }

    public static String encrypt(String key, String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String key, String base64) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    public static Properties load(String name) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(DATA, name))) {
            p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    public static Map<String, String> params(String raw) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static Reply json(Object o) {
        return new Reply(200, o.toString(), "application/json");
    }

    public static class Reply {
        final int status;
        final byte[] body;
        final String type;

        public Reply(int status, String body) {
            this(status, body, "text/plain");
        }

        public Reply(int status, String body, String type) {
            this(status, body.getBytes(StandardCharsets.UTF_8), type);
        }

        public Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }
}
