/*
 * Lists favourite programmes in a grid: every stored VodProgram is read from the database, its
 * order is reversed from what findAll returns, and each row becomes an ItemEntryBean shown by
 * FavoriteGridAdapter. Click and long-click handling lives in separate listener classes that
 * receive this activity; they reach its state through the static getAdapter, getList and
 * getContext accessors and the static showDeleteDialogFrom bridge. The delete popup hands the
 * list, position and popup to CollectDeleteClickListener. An empty-state panel is shown when
 * nothing is stored.
 */
package com.calvemex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ev.player.model.VodProgram;
import com.calvemex.android.newhome.model.ItemEntryBean;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.yby.v13.venus.tv.R;

import app.data.db.local.store.DbManager;
import app.startup.CollectItemClickListener;
import app.startup.CollectItemLongClickListener;
import app.startup.CollectDeleteClickListener;
import app.startup.CollectPopupDismissListener;
import app.newhome.callback.adapter.FavoriteGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Collect3Activity extends Activity {
    public GridView gridView;
    public LinearLayout ll_vEmptyLay;
    public ImageView iv_fav_null;
    public TextView  tv_fav_null;
    public FavoriteGridAdapter adapter;
    /**
     * This one list backs the adapter and is handed out through getList, so changes made through
     * it appear after notifyDataSetChanged.
     */
    public List<ItemEntryBean> list = new ArrayList<>();
    public List<VodProgram> vodPrograms = new ArrayList<>();
    /**
     * Set to this activity in onCreate and null before it; the popup and playProgram rely on it.
     */
    public Context mContext;


    @SuppressLint("StringFormatInvalid")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.collect3_activity);
        mContext=this;

        gridView = findViewById(R.id.recycler_fav);
        ll_vEmptyLay = findViewById(R.id.ll_vEmptyLay);
        iv_fav_null = findViewById(R.id.iv_fav_null);
        tv_fav_null = findViewById(R.id.tv_fav_null);

        // Must run after the views are found, because it sets the grid's adapter and toggles the
        // empty panel.
        loadFavorites();

        gridView.setOnItemClickListener(new CollectItemClickListener(Collect3Activity.this));
        gridView.setOnItemLongClickListener(new CollectItemLongClickListener(Collect3Activity.this));
    }



    public final void loadFavorites() {
        try {
            // The adapter is attached before any data is loaded; the notifyDataSetChanged below
            // refreshes it once the list is filled.
            adapter = new FavoriteGridAdapter(this, list);
            gridView.setAdapter(adapter);
            vodPrograms= DbManager.getInstance(getBaseContext()).findAll(VodProgram.class);
            // Reverses the returned list in place.
            Collections.reverse(vodPrograms);

            // With no stored rows, the empty panel shows the favourites-empty image and text, and
            // the grid stays empty.
            if (vodPrograms==null|| vodPrograms.size()==0){
                ll_vEmptyLay.setVisibility(View.VISIBLE);
                iv_fav_null.setImageResource(R.drawable.collect_empty);
                tv_fav_null.setText(getResources().getString(R.string.home_collect_empty));
            }else{
                ll_vEmptyLay.setVisibility(View.GONE);
                for (int i = 0; i < vodPrograms.size(); i++) {
                    ItemEntryBean bean=new ItemEntryBean();
                    bean.setTitleType(2);
                    bean.setTitle(vodPrograms.get(i).getName());
                    bean.setLogo(vodPrograms.get(i).getLogo());
                    // Integer.valueOf throws on a non-numeric sid; the catch then stops the loop,
                    // items already added stay in the list, and notifyDataSetChanged is skipped.
                    bean.setSid(Integer.valueOf(vodPrograms.get(i).getSid()));
                    bean.setIsdspwd(vodPrograms.get(i).getIsdspwd());
                    bean.setName(vodPrograms.get(i).getName());
                    bean.setLanguage(vodPrograms.get(i).getLanguage());
                    bean.setFrom(vodPrograms.get(i).getFrom());
                    bean.setType(0);

                    list.add(bean);
                }
                adapter.notifyDataSetChanged();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Static bridge that the listener classes call, so they only need the activity reference.
     */
    public static void showDeleteDialogFrom(Collect3Activity activity, int index, List<ItemEntryBean> list) {
        activity.showDeleteDialog(index, list);
    }
    public final void showDeleteDialog(int position, List<ItemEntryBean> list) {
        try {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            @SuppressLint("InflateParams") final View confirm = inflater.inflate(R.layout.delete_dialog, null);
            // The last argument makes the popup focusable, so key input goes to its buttons.
            PopupWindow mPopWindow = new PopupWindow(confirm, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,  true);
            Button delete = confirm.findViewById(R.id.dialog_submit);
            Button cancel = confirm.findViewById(R.id.dialog_cancel);
            // Both button listeners receive the popup, so closing it is up to them.
            delete.setOnClickListener(new CollectDeleteClickListener(Collect3Activity.this, list, position, mPopWindow));
            cancel.setOnClickListener(new CollectPopupDismissListener(Collect3Activity.this, mPopWindow));
            TextView text_content = confirm.findViewById(R.id.text_content);

            text_content.setText(mContext.getResources().getString(R.string.txt_favo_delete_title));
            mPopWindow.setFocusable(true);
            // Touches outside do not dismiss it, so only the buttons close the popup.
            mPopWindow.setOutsideTouchable(false);
            // Shown full width at the bottom edge of the window.
            mPopWindow.showAtLocation(confirm, Gravity.BOTTOM, 0, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Builds a VodProgram from the given fields, with sid turned into a string, and opens
     * BaseVideoViewActivity with it under intent_param1 and isAuto set to "0".
     */
    public void playProgram(String language, int sid, String logo, String name, String isdspwd, String from) {
        VodProgram vodProgram = new VodProgram();
        vodProgram.setLanguage(language);
        vodProgram.setSid(sid + "");
        vodProgram.setLogo(logo);
        vodProgram.setName(name);
        vodProgram.setIsdspwd(isdspwd);
        vodProgram.setFrom(from);

        Intent intent = new Intent(mContext,
                BaseVideoViewActivity.class);
        intent.putExtra("intent_param1", vodProgram);
        intent.putExtra("isAuto", "0");
        mContext.startActivity(intent);
    }

    /**
     * Static accessors used by the listener classes to read the adapter, list and context.
     */
    public static FavoriteGridAdapter getAdapter(Collect3Activity activity) {return activity.adapter;}
    public static List<ItemEntryBean> getList(Collect3Activity activity) {return activity.list;}
    public static Context getContext(Collect3Activity activity) {return activity.mContext;}
}
