/*
 * Turns a tap in the episode list into a switch: the tapped position becomes the current index,
 * and the video at that index becomes the current video. Then the list is hidden, the video is
 * switched and the popup is closed. After a date was picked in the popup, that date's programmes
 * become the list played.
 */
package app.playback.control;

import android.view.View;
import android.widget.AdapterView;

import com.ev.player.model.VodVideo;
import com.jalderen.model.ItemModel;
import com.jalderen.player.NewPBMyPlayerActivity;

import app.playback.control.adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

public class EpisodeClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final NewPBMyPlayerActivity activity;

    public EpisodeClickListener(NewPBMyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 设置当前播放的视频
        List<ItemModel.Data> items = NewPBMyPlayerActivity.getItemList(activity);
        if (!items.isEmpty()) {
            // A date was picked in the popup: its programmes become the list played.
            List<VodVideo> videos = new ArrayList<>();
            for (ItemModel.Data data : items) {
                VodVideo video = new VodVideo();
                video.setName(data.getName());
                video.setUrl(data.getUrl());
                videos.add(video);
            }
            activity.videoList = videos;
            activity.videoAdapter = new VideoAdapter(activity.getApplicationContext(), videos);
            activity.videoGrid.setAdapter(activity.videoAdapter);
        }
        NewPBMyPlayerActivity.setCurrentIndex(activity, position);
        // The position must lie inside the video list, or List.get throws.
        NewPBMyPlayerActivity.setCurrentVideo(activity,
                (VodVideo) NewPBMyPlayerActivity.getVideoList(activity).get(NewPBMyPlayerActivity.getCurrentIndex(activity)));
        // 隐藏选集列表
        NewPBMyPlayerActivity.callSetChoiceVisible(activity, false);
        // 播放新视频
        NewPBMyPlayerActivity.callReloadVideo(activity);
        // 关闭选集弹窗
        NewPBMyPlayerActivity.getPopupDialog(activity).close();
    }
}
