/*
 * The QR screen's endpoints: QR images of the bind link (/qrcode_generate) and of the download
 * links (/qrcode_down, /qrcode_down_ios), the phones bound to a MAC (/bind_info, encrypted with the
 * bind key), and /unbind, whose change the next bind-info reply shows.
 */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class QrRoutes implements StubServer.Route {
    private final Set<String> unbound = ConcurrentHashMap.newKeySet();

    @Override
    public StubServer.Reply reply(StubServer server, String path, Map<String, String> query, byte[] body, JSONObject control) throws Exception {
        switch (path) {
            case "/qrcode_generate":
                return png(server.base() + "/bind?mac=" + query.get("mac") + "&model=" + query.get("model") + "&slot=" + query.get("slot"));
            case "/qrcode_down":
                return png(server.base() + StubServer.load("qr/download.properties").getProperty("android"));
            case "/qrcode_down_ios":
                return png(server.base() + StubServer.load("qr/download.properties").getProperty("ios"));
            case "/bind_info": {
                String mac = StubServer.params(new String(body, StandardCharsets.UTF_8)).get("mac");
                JSONArray phones = new JSONArray();
                JSONArray all = new JSONObject(read("qr/bindings.json")).optJSONArray(mac);
                for (int i = 0; all != null && i < all.length(); i++) {
                    if (!unbound.contains(mac + "|" + all.getJSONObject(i).getString("name"))) {
                        phones.put(all.getJSONObject(i));
                    }
                }
                JSONObject reply = new JSONObject().put("code", phones.length() > 0 ? 0 : 1).put("data", phones);
                return new StubServer.Reply(200, StubServer.encrypt(server.keys.getProperty("bind"), reply.toString()));
            }
            case "/unbind": {
                JSONObject request = new JSONObject(StubServer.decrypt(server.keys.getProperty("comm"), query.get("data")));
                String mac = request.getString("mac");
                String name = request.getString("uname");
                if (!read("qr/bindings.json").contains("\"" + name + "\"") || !unbound.add(mac + "|" + name)) {
                    return new StubServer.Reply(404, "");
                }
                server.record.add("unbind " + mac + " " + name);
                return StubServer.json(new JSONObject().put("code", 0));
            }
            default:
                return null;
        }
    }

    private static StubServer.Reply png(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Reply(200, out.toByteArray(), "image/png");
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(StubServer.DATA, name).toPath()), StandardCharsets.UTF_8);
    }
}
