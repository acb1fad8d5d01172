/*
 * Favourites: a click plays one; a long press asks whether to delete it.
 */
package com.calvemex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import app.data.db.local.store.DbManager;
import app.newhome.callback.adapter.FavoriteGridAdapter;
import app.startup.FavoriteItemLongClickListener;
import app.startup.FavoritePopupClickListener;

import com.calvemex.android.newhome.model.ItemEntryBean;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.VodProgram;
import com.yby.v13.venus.tv.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends Activity {
    public final List<VodProgram> favoriteList = new ArrayList<>();
    private final List<ItemEntryBean> items = new ArrayList<>();
    private FavoriteGridAdapter adapter;
    private PopupWindow popupWindow;
    private Button deleteButton;
    private String selectedSid;

    public static PopupWindow getPopupWindow(FavoriteActivity activity) { return activity.popupWindow; }
    public static void setPopupWindow(FavoriteActivity activity, PopupWindow popupWindow) { activity.popupWindow = popupWindow; }
    public static Button getDeleteButton(FavoriteActivity activity) { return activity.deleteButton; }
    public static String getSelectedSid(FavoriteActivity activity) { return activity.selectedSid; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect3_activity);
        GridView grid = findViewById(R.id.recycler_fav);
        adapter = new FavoriteGridAdapter(this, items);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, BaseVideoViewActivity.class).putExtra("intent_param1", favoriteList.get(position))));
        grid.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
        refreshList(this);
    }

    /** Asks whether to delete the favourite of sid. */
    public static void confirmDelete(FavoriteActivity activity, String sid) {
        activity.selectedSid = sid;
        View confirm = LayoutInflater.from(activity).inflate(R.layout.delete_dialog, null);
        activity.popupWindow = new PopupWindow(confirm, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity.deleteButton = confirm.findViewById(R.id.dialog_submit);
        activity.deleteButton.setOnClickListener(new FavoritePopupClickListener(activity));
        confirm.findViewById(R.id.dialog_cancel).setOnClickListener(new FavoritePopupClickListener(activity));
        activity.popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static void refreshList(FavoriteActivity activity) {
        activity.favoriteList.clear();
        activity.favoriteList.addAll(DbManager.getInstance(activity).findAll(VodProgram.class));
        activity.items.clear();
        for (VodProgram program : activity.favoriteList) {
            ItemEntryBean bean = new ItemEntryBean();
            bean.setName(program.getName());
            bean.setLogo(program.getLogo());
            activity.items.add(bean);
        }
        activity.adapter.notifyDataSetChanged();
        activity.findViewById(R.id.ll_vEmptyLay).setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void onDeleteDone(FavoriteActivity activity) {
        refreshList(activity);
    }
}
