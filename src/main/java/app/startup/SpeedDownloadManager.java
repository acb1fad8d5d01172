/*
 * A download manager used as a speed test. Each progress callback adds the speed to the activity's
 * sample list, recomputes the average over all samples and posts the current and average speeds to
 * the activity's text views. On finish it recomputes the average once more, posts
 * SpeedResultRunnable and deletes the downloaded file. The sample list and averageSpeed live on
 * OneKeyCruiseActivity and are shared with it.
 */
package app.startup;

import android.content.Context;

import cn.dolit.utils.common.Debuger;
import cn.dolit.utils.common.SuperDownloadManager;

import com.calvemex.android.activity.OneKeyCruiseActivity;
import com.yby.v13.venus.tv.R;

import app.common.util.FileUtils;
import app.concurrent.TaskExecutor;

public class SpeedDownloadManager extends SuperDownloadManager {

    public final OneKeyCruiseActivity activity;

    public SpeedDownloadManager(OneKeyCruiseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFinish(String path) {
        float total = 0.0F;
        if (OneKeyCruiseActivity.getSpeedSamples(activity).size() > 0) {
            for (Float sample : OneKeyCruiseActivity.getSpeedSamples(activity)) {
                total += sample;
            }

        }
        // A zero total (no samples, or all zero) leaves the previous averageSpeed. It also keeps
        // the division below from using a count of zero.
        if (total > 0.0F) {
            // The sum is divided by count × 1024, the same scale as the per-sample speed / 1024.
            // For example, samples 2048 and 4096 give 6144 / (2 × 1024) = 3.
            activity.averageSpeed = total / (OneKeyCruiseActivity.getSpeedSamples(activity).size() * 1024);
        }
        // The final values are shown on the main thread through SpeedResultRunnable.
        TaskExecutor.mainThread().execute(new SpeedResultRunnable(this));
        Debuger.printfError("SuperDownloadManager", "文件下载完成-----");
        // Removes the downloaded file after the result is posted.
        FileUtils.deleteFile(path);
    }

    @Override
    public void onProgress(long size, long done, float progress, float speed) {
        Debuger.printfError("SuperDownloadManager", (new StringBuilder()).append("文件大小-----").append(size).append("  文件下载进度-----").append(progress).append("  文件下载速度-----").append(speed).toString());
        // Every sample is kept, so the average covers the whole download.
        OneKeyCruiseActivity.getSpeedSamples(activity).add(speed);
        // The current speed is scaled by 1024 and suffixed with Mbps, matching the average.
        final String speedText = activity.speedFormat.format(speed / 1024F) + "Mbps";
        float total = 0F;
        if (OneKeyCruiseActivity.getSpeedSamples(activity).size() > 0) {
            for (Float sample : OneKeyCruiseActivity.getSpeedSamples(activity)) {
                total += sample;
            }

        }
        if (total > 0.0F) {
            activity.averageSpeed = total / (OneKeyCruiseActivity.getSpeedSamples(activity).size() * 1024);
        }
        // All view updates and setLastSpeed run inside this main-thread task.
        TaskExecutor.mainThread().execute( () -> {
            OneKeyCruiseActivity.getStatusText(activity).setText(activity.getString(R.string.real_time_speed, speedText));
            OneKeyCruiseActivity.getAverageText(activity).setText(activity.getString(R.string.average_speed, activity.speedFormat.format(activity.averageSpeed) + "Mbps"));
            OneKeyCruiseActivity.setLastSpeed(activity, speedText);
        });
    }
}
