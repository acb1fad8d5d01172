/*
 * Where downloaded torrent files live: the cache dir's torrent folder.
 */
package app.utils.common.helper;

import android.content.Context;

import java.io.File;

public class PathResolver {
    public static String TORRENT_DIR = "/torrent";

    /** The file's full path when it exists, else "". */
    public static String findFile(Context context, String name) {
        File f = new File(resolvePath(context, name));
        return f.isFile() ? f.getAbsolutePath() : "";
    }

    public static String resolvePath(Context context, String name) {
        return context.getCacheDir().getPath() + TORRENT_DIR + "/" + name;
    }
}
