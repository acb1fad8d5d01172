/*
 * The episode buttons: a click plays that episode from its start and marks it.
 */
package app.vod.ui.player;

import android.view.View;

import com.calvemex.android.player.BaseVideoViewActivity;
import com.kk.taurus.playerbase.entity.ContentInfo;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class EpisodeListListener implements TvRecyclerView.OnItemListener {
    public final BaseVideoViewActivity activity;

    public EpisodeListListener(BaseVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        // position indexes the list currently set on the episode adapter, the page that
        // MenuListListener or SourceTask last put there.
        ContentInfo.CliList item = (ContentInfo.CliList) activity.episodesAdapter.getDatas().get(position);
        activity.title = item.getTitle();
        activity.mDataSource.setPlayingPos(item.getTitle());
        // The start position is reset so the chosen episode plays from the beginning instead of a
        // remembered position.
        activity.mDataSource.setStartPos(0);
        // Marking by title keeps the mark when pages change; redrawing every button clears the
        // previous mark.
        activity.episodesAdapter.setSelectedTitle(item.getTitle());
        activity.episodesAdapter.notifyDataSetChanged();
        // Without a data provider the episode is marked and remembered but nothing starts playing.
        if (activity.dataProvider != null) {
            activity.dataProvider.reload(activity.mDataSource);
        }
    }
}
