/*
 * An async task that asks P2PTrans, on an IO thread, for the HTTP connections of a download task
 * and URL. It shows all their URLs in the connections text view and returns the last non-empty
 * host found among them; the UI-thread step then pings that host. With no connection list it pings
 * the fallback URL's host instead and returns an empty string.
 */
package app.startup;

import android.content.Context;

import cn.dolit.p2ptrans.P2PTrans;
import cn.dolit.utils.common.Debuger;

import com.calvemex.android.activity.OneKeyCruiseActivity;

import app.common.util.UrlUtils;
import app.concurrent.TaskExecutor;
import app.dns.AppConfig;

import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import java.util.List;

public class ConnectionInfoTask extends RxAsyncTask<Context, String> {

    public final OneKeyCruiseActivity activity;
    public final int taskId;
    public final String url;

    public ConnectionInfoTask(OneKeyCruiseActivity activity, Context context, int taskId, String url) {
        super(context);
        this.activity = activity;
        this.taskId = taskId;
        this.url = url;
    }

    /**
     * Receives doInIOThread's return value on the main thread and pings it.
     */
    @Override
    public void doInUIThread(String host) {
        OneKeyCruiseActivity.getPingHelper(activity).pingHost(host);
    }

    @Override
    public String doInIOThread(Context context) {
        P2PTrans.DLConnectionsResult httpConnectionsResult = P2PTrans.getHttpConnectionsResult(this.taskId, this.url);
        List<P2PTrans.DLConnection> connections = httpConnectionsResult.getConnections();
        // Stays empty unless some connection URL yields a host. Later connections overwrite
        // earlier ones, so the last host wins.
        String result = "";
        if (connections != null) {
            int size = connections.size();
            // URLs are appended with no separator. For example, two URLs become one continuous
            // string.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < size; i++) {
                String host = UrlUtils.getHost(connections.get(i).getUrl());
                stringBuffer.append(connections.get(i).getUrl());
                if (!UrlUtils.isEmpty(host)) {
                    result = host;
                }
            }
            String text = stringBuffer.toString();
            // The view is set through a main-thread task because this method runs on an IO thread.
            TaskExecutor.mainThread().execute(() -> OneKeyCruiseActivity.getConnectionsText(activity).setText(text));
        } else {
            Debuger.printfError("connsInfo", "conns:" + httpConnectionsResult.getCode());
            String host = UrlUtils.getHost(AppConfig.fallbackUrl);
            OneKeyCruiseActivity.getPingHelper(this.activity).pingHost(host);
        }
        return result;
    }
}
