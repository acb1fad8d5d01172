/*
 * Turns a tap in the episode list into a switch: the tapped position becomes the current index,
 * and the video at that index becomes the current video. Then the list is hidden, the video is
 * switched and the popup is closed.
 */
package app.playback.control;

import android.view.View;
import android.widget.AdapterView;

import com.jalderen.player.NewPBMyPlayerActivity;

public class EpisodeClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final NewPBMyPlayerActivity activity;

    public EpisodeClickListener(NewPBMyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 设置当前播放的视频
        NewPBMyPlayerActivity.setCurrentIndex(activity, position);
        // The position must lie inside the video list, or List.get throws.
        NewPBMyPlayerActivity.setCurrentVideo(activity,
                NewPBMyPlayerActivity.getVideoList(activity).get(NewPBMyPlayerActivity.getCurrentIndex(activity)));
        // 隐藏选集列表
        NewPBMyPlayerActivity.setChoiceVisible(activity, false);
        // 播放新视频
        NewPBMyPlayerActivity.switchVideo(activity);
        // 关闭选集弹窗
        NewPBMyPlayerActivity.getPopupDialog(activity).close();
    }
}
