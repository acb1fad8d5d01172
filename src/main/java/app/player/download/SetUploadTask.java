/*
 * When given a torrent path, doInIOThread switches the local P2P service on its server port to
 * upload-only for that torrent and logs the service's reply.
 */
package app.player.download;

import cn.dolit.p2ptrans.P2PTrans;
import cn.dolit.utils.common.DLString;
import cn.dolit.utils.common.Debuger;

import app.util.StringUtils;
import com.xuexiang.rxutil2.rxjava.task.RxIOTask;

public class SetUploadTask extends RxIOTask<Object> {
    public final PlayController controller;
    public final String torrentPath;

    public SetUploadTask(PlayController controller, Object param, String torrentPath) {
        super(param);
        this.controller = controller;
        this.torrentPath = torrentPath;
    }

    @Override
    public Void doInIOThread(Object o){
        // An empty path skips the call entirely; either way the task returns null.
        if (!StringUtils.isEmpty(torrentPath)) {
            String resultUpLoad = P2PTrans.setOnlyUpload(DLString.serverPort, torrentPath, true);
            Debuger.printfError("setOnlyUpload result :" + resultUpLoad);

        }
        return null;
    }
}
