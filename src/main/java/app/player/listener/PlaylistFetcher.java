/*
 * Downloads a playlist over HTTP and keeps the names of its segment lines. Only a 200 response is
 * read. A request failure, a non-200 status or any error while reading gives null, so callers must
 * treat null as no playlist.
 */
package app.player.listener;

import com.calvemex.android.iptv.arb.film.MyApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class PlaylistFetcher {

    /**
     * TS片段列表，存入内存中
     */
    public static List<String> parsePlaylistSegments(String playlistUrl) {

        try {
            HttpResponse response = requestPlaylist(playlistUrl);
            if (response != null) {
                List<String> list = new ArrayList<>();
                long windowMs = 0;
                HttpEntity httpEntity = response.getEntity();
                InputStream inputStream = httpEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Lines starting with # are tags and are skipped. A line containing .ts keeps
                    // the text after its last slash up to the next dot, so seg/001.ts, 001.ts and
                    // http://host/seg/001.ts all become 001.
                    if (line.startsWith("#EXTINF:")) {
                        windowMs += (long) (Float.parseFloat(line.substring(8, line.indexOf(','))) * 1000);
                    }
                    if (line.startsWith("#")) continue;
                    if (line.length() > 0 && line.contains(".ts")) {
                        list.add(line.substring(line.lastIndexOf('/') + 1, line.indexOf('.', line.lastIndexOf('/'))));
                    }
                }
                inputStream.close();
                MyApplication.timeShiftEndTime = windowMs;
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HttpResponse requestPlaylist(String playlistUrl) {
        HttpResponse response = null;
        try {
            HttpClient client = new DefaultHttpClient();
            // The URL is trimmed before the request; a null URL throws inside the try and yields
            // null.
            HttpGet get = new HttpGet(playlistUrl.trim());
            response = client.execute(get);
            if (response.getStatusLine().getStatusCode() == 200) {
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
