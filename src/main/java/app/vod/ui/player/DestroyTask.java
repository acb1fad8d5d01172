/*
 * On leaving the detail page: writes the programme's watch record (episode, position, play type)
 * once something was played.
 */
package app.vod.ui.player;

import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.Model_history;

import app.data.db.local.store.DbManager;
import com.xuexiang.rxutil2.rxjava.task.RxIOTask;

/**
 * Its fields are read on the background thread when the task runs, so they must still be set then.
 */
public class DestroyTask extends RxIOTask<Object> {
    public final BaseVideoViewActivity activity;

    public DestroyTask(BaseVideoViewActivity activity, Object param) {
        super(param);
        this.activity = activity;
    }

    @Override
    public Void doInIOThread(Object o) {
        // Nothing is written unless a data provider, a data source and a playing episode all
        // exist, so leaving before anything was played leaves no record.
        if (activity.dataProvider == null || activity.mDataSource == null || activity.mDataSource.getPlayingPos() == null) {
            return null;
        }
        Model_history record = new Model_history();
        record.setSid(activity.program.getSid());
        record.setName(activity.program.getName());
        record.setLogo(activity.program.getLogo());
        // The stored episode is the playing value, which EpisodeListListener sets from an episode
        // title; the position comes from the video view at the moment the task runs.
        record.setPlayIndex(activity.mDataSource.getPlayingPos());
        record.setPlayPos(activity.videoView.getCurrentPosition());
        record.setIspsd(activity.mDataSource.getPlayType());
        // The record goes to the history store looked up by the application context.
        DbManager.getHistories(activity.getApplicationContext()).saveHistory(record);
        return null;
    }
}
