/*
 * A main-thread step run when the speed test finishes. It shows the completed status and the final
 * average in Mbps, and stores that average as the activity's last speed. All values are read
 * through the owning SpeedDownloadManager's activity.
 */
package app.startup;

import com.calvemex.android.activity.OneKeyCruiseActivity;
import com.yby.v13.venus.tv.R;

public class SpeedResultRunnable implements Runnable {

    public final SpeedDownloadManager downloadManager;

    public SpeedResultRunnable(SpeedDownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public void run() {
        OneKeyCruiseActivity.getStatusText(downloadManager.activity).setText(downloadManager.activity.getString(R.string.speed_test_completed));
        // averageSpeed was last set in onFinish just before this was posted, unless the sample
        // total was zero.
        OneKeyCruiseActivity.getAverageText(downloadManager.activity).setText(downloadManager.activity.getString(R.string.average_speed, downloadManager.activity.speedFormat.format(downloadManager.activity.averageSpeed) + "Mbps"));
        OneKeyCruiseActivity.setLastSpeed(downloadManager.activity, downloadManager.activity.speedFormat.format(downloadManager.activity.averageSpeed) + "Mbps");
    }
}
