/*
 * Shows favourite programmes in a six-column RecyclerView grid, built from all stored VodProgram
 * rows in the reverse of the order the database returns them. CollectAdapter is created in
 * checkable mode with this activity as its action listener. onItemAction reads the adapter's
 * current item count, so it expects to be called after the item has left the adapter; it then
 * shows the empty panel or moves focus to a neighbouring cell. Events 1 and 2 differ only in the
 * empty-state image and text.
 */
package com.calvemex.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ev.player.model.VodProgram;
import com.calvemex.android.newhome.model.ItemEntryBean;
import com.calvemex.android.newhome.widget.ExtendRecyclerView;
import com.yby.v13.venus.tv.R;

import app.data.db.local.store.DbManager;
import app.newhome.callback.adapter.CollectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectActivity extends AppCompatActivity implements CollectAdapter.OnActionListener{
    public ExtendRecyclerView recyclerView;
    public CollectAdapter adapter;
    public LinearLayout ll_vEmptyLay;
    public ImageView iv_collect_null;
    public TextView tv_collect_null;
    /**
     * Border drawable passed to the adapter for its items.
     */
    public int itemBackgroundRes=R.drawable.item_white_boader_line;

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.collect_activity);

        recyclerView = findViewById(R.id.recycler_collect);
        ll_vEmptyLay = findViewById(R.id.ll_vEmptyLay);
        iv_collect_null = findViewById(R.id.iv_collect_null);
        tv_collect_null = findViewById(R.id.tv_collect_null);


        // Six cells per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(mLayoutManager);
        // Removes item animations, so removed cells leave at once and are not still animating when
        // onItemAction looks up child views.
        recyclerView.setItemAnimator(null);
        loadCollections();

    }

    public final void loadCollections() {
        try {
            // Items are added to this list after the adapter is built, and notifyDataSetChanged
            // then shows them; onItemAction later reads the adapter's getItems.
            List<ItemEntryBean> list = new ArrayList<>();

            adapter = new CollectAdapter(list, this, this, itemBackgroundRes);
            recyclerView.setAdapter(adapter);

            adapter.setCheckable(true);

            List<VodProgram>  vodPrograms= DbManager.getInstance(getBaseContext()).findAll(VodProgram.class);
            Collections.reverse(vodPrograms);

            // The null check comes after reverse, so it only matters for the empty case.
            if (vodPrograms==null|| vodPrograms.size()==0){
                ll_vEmptyLay.setVisibility(View.VISIBLE);
                iv_collect_null.setImageResource(R.drawable.collect_empty);
                tv_collect_null.setText(getResources().getString(R.string.home_collect_empty));
            }else{
                ll_vEmptyLay.setVisibility(View.GONE);
                for (int i = 0; i < vodPrograms.size(); i++) {
                    ItemEntryBean bean=new ItemEntryBean();
                    bean.setTitleType(2);
                    bean.setTitle(vodPrograms.get(i).getName());
                    bean.setLogo(vodPrograms.get(i).getLogo());
                    // A non-numeric sid throws, the catch ends loading, and notifyDataSetChanged
                    // is skipped.
                    bean.setSid(Integer.valueOf(vodPrograms.get(i).getSid()));
                    bean.setIsdspwd(vodPrograms.get(i).getIsdspwd());
                    bean.setName(vodPrograms.get(i).getName());
                    bean.setLanguage(vodPrograms.get(i).getLanguage());
                    bean.setFrom(vodPrograms.get(i).getFrom());
                    // Marks every entry as a favourite for the adapter.
                    bean.setType(adapter.TYPE_COLLECT);

                    list.add(bean);
                }
                adapter.notifyDataSetChanged();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onItemAction(int position, int event) {
        // Event codes come from CollectAdapter.
        switch (event) {
            case 1:
                // 删除播放记录

                try {
                    if (adapter.getItems().size()==0){
                        ll_vEmptyLay.setVisibility(View.VISIBLE);
                        // Event 1 uses the recent-play empty image and text, while event 2 uses
                        // the favourites ones.
                        iv_collect_null.setImageResource(R.drawable.recent_play);
                        tv_collect_null.setText(getResources().getString(R.string.home_recent_play_empty));
                    }else{
                        // After removing position 3, focus goes to child 2; after removing
                        // position 0 with items left, child 1 gets it. If no such child view
                        // exists, the exception is caught and printed and focus stays where it
                        // was.
                        if (position==0){
                            recyclerView.getChildAt(position + 1).requestFocus();
                        }else{
                            recyclerView.getChildAt(position - 1).requestFocus();
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 2:
                // 删除收藏


                try {
                    if (adapter.getItems().size()==0){
                        ll_vEmptyLay.setVisibility(View.VISIBLE);
                        iv_collect_null.setImageResource(R.drawable.collect_empty);
                        tv_collect_null.setText(getResources().getString(R.string.home_collect_empty));
                    }else{

                        if (position==0){
                            recyclerView.getChildAt(position + 1).requestFocus();
                        }else{
                            recyclerView.getChildAt(position - 1).requestFocus();
                        }
//                    删除第一个时选中下一个，否则选中上一个
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }
    }
}
