/*
 * Rebuilds the episode pages from one source's episodes (fast: otherurl, routine: dlurl), shows
 * the lists again and plays the current episode from that source.
 */
package app.vod.ui.player;

import android.view.View;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.model.ItemDatas;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.kk.taurus.playerbase.entity.ContentInfo;

import java.util.List;

/**
 * Package-private base class: FastSourceTask passes false and RoutineSourceTask passes true for
 * routine.
 */
class SourceTask implements Runnable {
    public final BaseVideoViewActivity activity;
    private final boolean routine;

    SourceTask(BaseVideoViewActivity activity, boolean routine) {
        this.activity = activity;
        this.routine = routine;
    }

    @Override
    public void run() {
        List<ContentInfo.CliList> items = routine ? activity.routineSourceItems : activity.fastSourceItems;
        // The global flag records the source in use: true for routine, false for fast.
        MyApplication.isDlUrl = routine;
        // ItemDatas.paginate splits the chosen episodes into pages of 10 each, which become the
        // page list.
        activity.menuEpisodes = ItemDatas.paginate(items, 10);
        activity.episodesMenuAdapter.setDatas(activity.menuEpisodes);
        activity.episodesMenuAdapter.notifyDataSetChanged();
        // get(0) needs at least one page; the first page's episodes are shown and the current
        // title is marked.
        activity.episodesAdapter.setDatas((List) activity.menuEpisodes.get(0).getAction());
        activity.episodesAdapter.setSelectedTitle(activity.title);
        activity.episodesAdapter.notifyDataSetChanged();
        activity.episodesList.setVisibility(View.VISIBLE);
        activity.episodesMenuList.setVisibility(View.VISIBLE);
        // Then moves to the current title's episode in the rebuilt lists.
        activity.locateEpisode(activity.title);
        // Reloads the same data source, so the current episode plays again from the newly chosen
        // source; without a data provider nothing is played.
        if (activity.dataProvider != null) {
            activity.dataProvider.reload(activity.mDataSource);
        }
    }
}
