/*
 * The episode page list: the focused page is remembered (selectedPage) and a clicked page is shown.
 */
package app.vod.ui.player;

import android.view.View;

import com.calvemex.android.player.BaseVideoViewActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.media.player.base.model.ListItem;

import java.util.List;

public class MenuListListener implements TvRecyclerView.OnItemListener {
    public final BaseVideoViewActivity activity;

    public MenuListListener(BaseVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        // Focus alone only updates selectedPage; the marked page and the episode buttons stay as
        // they were.
        activity.selectedPage = position;
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        activity.selectedPage = position;
        // Each page's action holds its episode list, which is handed to the episode adapter as a
        // raw List.
        ListItem item = (ListItem) activity.episodesMenuAdapter.getItem(position);
        // The page mark moves only on a click, not on focus.
        activity.episodesMenuAdapter.setSelectedPosition(position);
        activity.episodesMenuAdapter.notifyDataSetChanged();
        // The episode mark is kept by title, so the playing episode stays marked if it is on the
        // newly shown page.
        activity.episodesAdapter.setDatas((List) item.getAction());
        activity.episodesAdapter.notifyDataSetChanged();
    }
}
