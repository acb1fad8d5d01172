/*
 * Watch history: the programmes watched, newest first; a click plays one again.
 */
package com.calvemex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.db.local.store.DbManager;
import app.newhome.callback.adapter.FavoriteGridAdapter;
import app.startup.HistoryItemClickListener;

import com.calvemex.android.newhome.model.ItemEntryBean;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.Model_history;
import com.ev.player.model.VodProgram;
import com.yby.v13.venus.tv.R;

import java.util.ArrayList;
import java.util.List;

public class History3Activity extends Activity {
    private final List<ItemEntryBean> items = new ArrayList<>();

    public static List<ItemEntryBean> getItems(History3Activity activity) {
        return activity.items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect3_activity);
        for (Model_history h : DbManager.getInstance(this).findAll(Model_history.class)) {
            ItemEntryBean bean = new ItemEntryBean();
            bean.setSid(Integer.parseInt(h.getSid()));
            bean.setName(h.getName());
            bean.setLogo(h.getLogo());
            items.add(bean);
        }
        GridView grid = findViewById(R.id.recycler_fav);
        grid.setAdapter(new FavoriteGridAdapter(this, items));
        grid.setOnItemClickListener(new HistoryItemClickListener(this));
        if (items.isEmpty()) {
            findViewById(R.id.ll_vEmptyLay).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv_fav_null)).setImageResource(R.drawable.recent_play);
            ((TextView) findViewById(R.id.tv_fav_null)).setText(R.string.home_recent_play_empty);
        }
    }

    public void playProgram(String language, int sid, String logo, String name, String isdspwd, String from) {
        VodProgram program = new VodProgram(String.valueOf(sid), name, logo, null, null);
        program.setLanguage(language);
        program.setIsdspwd(isdspwd);
        startActivity(new Intent(this, BaseVideoViewActivity.class).putExtra("intent_param1", program));
    }
}
