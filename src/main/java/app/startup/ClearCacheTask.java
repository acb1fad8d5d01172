/*
 * A background IO task that resets application state, starts a network check through
 * IndexActivity, then clears the default MMKV store and the JSON text kept by DbUtil.
 */
package app.startup;

import cn.dolit.utils.common.DbUtil;

import com.calvemex.android.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.tencent.mmkv.MMKV;

import com.xuexiang.rxutil2.rxjava.task.RxIOTask;

public class ClearCacheTask extends RxIOTask<Object> {

    public final IndexActivity activity;

    public ClearCacheTask(IndexActivity activity, Object context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Void doInIOThread(Object context) {
        MyApplication.resetState();
        IndexActivity.triggerNetworkCheck(activity);
        MMKV.defaultMMKV().clearAll();
        new DbUtil(activity).DelJsonTxt();
        // Returns null because the task has no result to pass on.
        return null;
    }
}
