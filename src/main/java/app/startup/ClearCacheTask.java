package app.startup;

import cn.dolit.utils.common.DbUtil;

import com.calvemex.android.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.tencent.mmkv.MMKV;

import d.A.a.c.c.b;

public class ClearCacheTask extends b<Object> {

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
        return null;
    }
}
