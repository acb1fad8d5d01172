/*
 * Reacts to selection moving between the home screen's top-level tabs. For a non-null selected
 * view it moves the highlight from the previously stored title to the new one, pauses or resumes
 * Glide image loading, and updates per-tab marks and icons. It then shows the content area for the
 * tab and records the tab as both current and active position. Tabs 0 to 2 have dedicated layouts;
 * any later tab hides them and loads content by its grid type id. Both adapters' selectedPosition
 * are reset to -1 on every call, even when child is null.
 */
package app.newhome.callback;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import com.calvemex.android.newhome.NewHomeStarActivity;

/** 一级菜单选中监听器 */
public class HomeTabSelectedListener extends OnChildViewHolderSelectedListener {

    public final  com.calvemex.android.newhome.NewHomeStarActivity activity;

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

            // The stored title is the one highlighted by the previous call; on the first selection
            // it is null, so only the new title gets styled.
            if (com.calvemex.android.newhome.NewHomeStarActivity.getSelectedTitle(activity) != null) {
                android.util.Log.e(com.calvemex.android.newhome.NewHomeStarActivity.getLogTag(activity), "onChildViewHolderSelected: 222");

                // 取消之前选中项的样式
                com.calvemex.android.newhome.NewHomeStarActivity.getSelectedTitle(activity).setTextColor(activity.getResources().getColor(com.yby.v13.venus.tv.R.color.white));
                com.calvemex.android.newhome.NewHomeStarActivity.getSelectedTitle(activity).setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 28);
                Paint tp = com.calvemex.android.newhome.NewHomeStarActivity.getSelectedTitle(activity).getPaint();
                if (tp != null) {
                    tp.setFakeBoldText(false);
                    com.calvemex.android.newhome.NewHomeStarActivity.getSelectedTitle(activity).invalidate();
                }
            }

            // 设置当前选中项的样式
            title.setTextColor(activity.getResources().getColor(com.yby.v13.venus.tv.R.color.color_title_txt));
            // Both states use 28sp, so selection is shown by colour and fake bold only, not by a
            // change of size.
            title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 28);
            Paint tp = title.getPaint();
            if (tp != null) {
                tp.setFakeBoldText(true);
                title.invalidate();
            }

            // Stored so the next selection can undo this styling.
            com.calvemex.android.newhome.NewHomeStarActivity.setSelectedTitle(activity, title);

            com.calvemex.android.newhome.model.GridTypeBean bean = com.calvemex.android.newhome.NewHomeStarActivity.getGridTypes(activity).get(position);
            // The active position still holds the previous tab here, because it is updated only at
            // the end. Image requests therefore resume only when the already-active tab is
            // selected again, and pause on any change of tab.
            if (com.calvemex.android.newhome.NewHomeStarActivity.getActivePosition(activity) == position) {
                com.bumptech.glide.Glide.with(activity.getApplicationContext()).resumeRequests();
            } else {
                com.bumptech.glide.Glide.with(activity.getApplicationContext()).pauseRequests();
            }

            // 更新标签图标
            if (com.calvemex.android.newhome.NewHomeStarActivity.getTabMarks(activity) != null) {
                // The marks array and the tab list's children are indexed by grid type position,
                // so both must cover every entry of the grid type list. Only the selected tab
                // shows its mark, and only when its isclass is 1. Every other tab hides its mark
                // and, if it has a non-zero normal icon resource, gets that icon set back.
                for (int i = 0; i < com.calvemex.android.newhome.NewHomeStarActivity.getGridTypes(activity).size(); i++) {
                    if (i == position && com.calvemex.android.newhome.NewHomeStarActivity.getGridTypes(activity).get(i).getIsclass() == 1) {
                        com.calvemex.android.newhome.NewHomeStarActivity.getTabMarks(activity)[i].setVisibility(View.VISIBLE);
                        continue;
                    } else {
                        com.calvemex.android.newhome.NewHomeStarActivity.getTabMarks(activity)[i].setVisibility(View.INVISIBLE);

                        if (i != position && com.calvemex.android.newhome.NewHomeStarActivity.getGridTypes(activity).get(i).getTabImgNor() != 0) {
                            ImageView img = com.calvemex.android.newhome.NewHomeStarActivity.getTabList(activity).getChildAt(i)
                                    .findViewById(com.yby.v13.venus.tv.R.id.tabImg);
                            img.setImageResource(com.calvemex.android.newhome.NewHomeStarActivity.getGridTypes(activity).get(i).getTabImgNor());
                        }
                    }
                }
            }

            // Below Android 8.0 the tab container is made focusable before focus is requested on
            // the tab list.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                com.calvemex.android.newhome.NewHomeStarActivity.getTabContainer(activity).setFocusable(true);
            }
            com.calvemex.android.newhome.NewHomeStarActivity.getTabList(activity).requestFocus();
            com.calvemex.android.newhome.NewHomeStarActivity.getContentLayout(activity).setVisibility(View.VISIBLE);

            if (position == 0) {
                com.calvemex.android.newhome.NewHomeStarActivity.showFirstTab(activity);
            } else if (position == 1) {
                com.calvemex.android.newhome.NewHomeStarActivity.showSecondTab(activity);
            } else if (position == 2) {
                com.calvemex.android.newhome.NewHomeStarActivity.showThirdTab(activity);
            } else {
                // Tabs past index 2 share the generic content view, so the live content view and
                // the three fixed tab layouts are hidden first.
                activity.findViewById(com.yby.v13.venus.tv.R.id.live_content).setVisibility(View.GONE);
                activity.findViewById(com.owen.focus.R.id.content).setVisibility(View.VISIBLE);
                com.calvemex.android.newhome.NewHomeStarActivity.getFirstTabLayout(activity).setVisibility(View.GONE);

                com.calvemex.android.newhome.NewHomeStarActivity.getSecondTabLayout(activity).setVisibility(View.GONE);
                com.calvemex.android.newhome.NewHomeStarActivity.getThirdTabLayout(activity).setVisibility(View.GONE);

                com.calvemex.android.newhome.NewHomeStarActivity.loadTabContent(activity, com.calvemex.android.newhome.NewHomeStarActivity.getGridTypes(activity).get(position).getId());
            }

            com.calvemex.android.newhome.NewHomeStarActivity.setCurrentPosition(activity, position);
            com.calvemex.android.newhome.NewHomeStarActivity.setActivePosition(activity, position);
        }

        if (com.calvemex.android.newhome.NewHomeStarActivity.getContentAdapter(activity) != null) {
            com.calvemex.android.newhome.NewHomeStarActivity.getContentAdapter(activity).selectedPosition = -1;
        }

        if (com.calvemex.android.newhome.NewHomeStarActivity.getTabAdapter(activity) != null) {
            com.calvemex.android.newhome.NewHomeStarActivity.getTabAdapter(activity).selectedPosition = -1;
        }
    }
}
