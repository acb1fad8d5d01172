/*
 * Clears the player cache on a background thread: every P2P stream on DLString.serverPort is
 * stopped first, then the cache subdirectory under the app cache directory is deleted and the
 * outcome logged.
 */
package app.newhome.callback;

import cn.dolit.p2ptrans.P2PTrans;
import cn.dolit.utils.common.DLString;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.newhome.NewHomeStarActivity;

import com.xuexiang.rxutil2.rxjava.task.RxIOTask;
import app.common.util.FileUtils;
import app.utils.common.helper.PathResolver;
import app.common.log.ErrorLog;

public class ClearCacheTask extends RxIOTask<Object> {
    public final NewHomeStarActivity activity;

    public ClearCacheTask(NewHomeStarActivity newHomeStarActivity, Object obj) {
        super(obj);
        this.activity = newHomeStarActivity;
    }

    @Override
    public Void doInIOThread(Object obj) {
        P2PTrans.stopAllStream(DLString.serverPort);
        FileUtils.deleteDir(MyApplication.getInstance().getCacheDir() + PathResolver.TORRENT_DIR);
        ErrorLog.log("clean successfully");
        return null;
    }
}
