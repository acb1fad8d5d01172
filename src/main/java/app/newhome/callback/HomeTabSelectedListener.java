package app.newhome.callback;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import com.calvemex.android.newhome.NewHomeStarActivity;

/** 一级菜单选中监听器 */
public class HomeTabSelectedListener extends OnChildViewHolderSelectedListener {

    public final NewHomeStarActivity activity;

    public HomeTabSelectedListener(NewHomeStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent,
                               RecyclerView.ViewHolder child,
                               int position,
                               int childCount) {
        super.onChildViewHolderSelected(parent, child, position, childCount);

        if (child != null) {
            android.widget.TextView title = child.itemView.findViewById(
                    com.yby.v13.venus.tv.R.id.tv_main_title);

            if (NewHomeStarActivity.getSelectedTitle(activity) != null) {
                android.util.Log.e(NewHomeStarActivity.getLogTag(activity), "onChildViewHolderSelected: 222");

                // 取消之前选中项的样式
                NewHomeStarActivity.getSelectedTitle(activity).setTextColor(activity.getResources().getColor(com.yby.v13.venus.tv.R.color.white));
                NewHomeStarActivity.getSelectedTitle(activity).setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 28);
                Paint tp = NewHomeStarActivity.getSelectedTitle(activity).getPaint();
                if (tp != null) {
                    tp.setFakeBoldText(false);
                    NewHomeStarActivity.getSelectedTitle(activity).invalidate();
                }
            }

            // 设置当前选中项的样式
            title.setTextColor(activity.getResources().getColor(com.yby.v13.venus.tv.R.color.color_title_txt));
            title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 28);
            Paint tp = title.getPaint();
            if (tp != null) {
                tp.setFakeBoldText(true);
                title.invalidate();
            }

            NewHomeStarActivity.setSelectedTitle(activity, title);

            com.calvemex.android.newhome.model.GridTypeBean bean = NewHomeStarActivity.getGridTypes(activity).get(position);
            if (NewHomeStarActivity.getActivePosition(activity) == position) {
                com.bumptech.glide.Glide.with(activity.getApplicationContext()).resumeRequests();
            } else {
                com.bumptech.glide.Glide.with(activity.getApplicationContext()).pauseRequests();
            }

            // 更新标签图标
            if (NewHomeStarActivity.getTabMarks(activity) != null) {
                for (int i = 0; i < NewHomeStarActivity.getGridTypes(activity).size(); i++) {
                    if (i == position && NewHomeStarActivity.getGridTypes(activity).get(i).getIsclass() == 1) {
                        NewHomeStarActivity.getTabMarks(activity)[i].setVisibility(View.VISIBLE);
                        continue;
                    } else {
                        NewHomeStarActivity.getTabMarks(activity)[i].setVisibility(View.INVISIBLE);

                        if (i != position && NewHomeStarActivity.getGridTypes(activity).get(i).getTabImgNor() != 0) {
                            ImageView img = NewHomeStarActivity.getTabList(activity).getChildAt(i)
                                    .findViewById(com.yby.v13.venus.tv.R.id.tabImg);
                            img.setImageResource(NewHomeStarActivity.getGridTypes(activity).get(i).getTabImgNor());
                        }
                    }
                }
            }

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                NewHomeStarActivity.getTabContainer(activity).setFocusable(true);
            }
            NewHomeStarActivity.getTabList(activity).requestFocus();
            NewHomeStarActivity.getContentLayout(activity).setVisibility(View.VISIBLE);

            if (position == 0) {
                NewHomeStarActivity.showFirstTab(activity);
            } else if (position == 1) {
                NewHomeStarActivity.showSecondTab(activity);
            } else if (position == 2) {
                NewHomeStarActivity.showThirdTab(activity);
            } else {
                activity.findViewById(com.yby.v13.venus.tv.R.id.live_content).setVisibility(View.GONE);
                activity.findViewById(com.owen.focus.R.id.content).setVisibility(View.VISIBLE);
                NewHomeStarActivity.getFirstTabLayout(activity).setVisibility(View.GONE);

                NewHomeStarActivity.getSecondTabLayout(activity).setVisibility(View.GONE);
                NewHomeStarActivity.getThirdTabLayout(activity).setVisibility(View.GONE);

                NewHomeStarActivity.loadTabContent(activity, NewHomeStarActivity.getGridTypes(activity).get(position).getId());
            }

            NewHomeStarActivity.setCurrentPosition(activity, position);
            NewHomeStarActivity.setActivePosition(activity, position);
        }

        if (NewHomeStarActivity.getContentAdapter(activity) != null) {
            NewHomeStarActivity.getContentAdapter(activity).selectedPosition = -1;
        }

        if (NewHomeStarActivity.getTabAdapter(activity) != null) {
            NewHomeStarActivity.getTabAdapter(activity).selectedPosition = -1;
        }
    }
}
