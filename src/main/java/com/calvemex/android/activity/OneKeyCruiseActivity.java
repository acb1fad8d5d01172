/*
 * One-key cruise: a network check for the P2P stream playing on the detail page (extra "OneKey":
 * local server port and stream id). It lists the stream's http connections and pings the last
 * connection host (or AppConfig.pingHost when there is none), and measures the download speed
 * of AppConfig.speedTestUrl, real-time and average, while an animation turns.
 */
package com.calvemex.android.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvemex.android.model.OneKey;
import com.yby.v13.venus.tv.R;

import app.concurrent.TaskExecutor;
import app.dns.AppConfig;
import app.startup.ConnectionInfoTask;
import app.startup.CruiseAnimatorListener;
import app.startup.SpeedDownloadManager;
import app.task.core.exec.BackgroundTask;

import java.io.File;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the network check: onCreate starts a spinning image, a connection lookup for the stream and
 * a speed download, each handed this activity, while the static methods below let other classes
 * read and set its private fields.
 */
public class OneKeyCruiseActivity extends AppCompatActivity {
    public float averageSpeed;
    public DecimalFormat speedFormat = new DecimalFormat("0.00");
    private final String tag = "OneKeyCruiseActivity";
    /**
     * A copy-on-write list can be iterated while another thread adds samples, without a
     * ConcurrentModificationException.
     */
    private final List<Float> speedSamples = new CopyOnWriteArrayList<>();
    private final PingHelper pingHelper = new PingHelper();
    private TextView statusText, averageText, connectionsText, pingText;
    private ObjectAnimator animator;
    public boolean animationFinished;
    public String lastSpeed;

    /** Pings a host off the main thread and shows the round trip in ms. */
    public class PingHelper {
        public void pingHost(String host) {
            // A null or empty host falls back to AppConfig.pingHost, so there is always a target.
            String target = host == null || host.isEmpty() ? AppConfig.pingHost : host;
            new Thread(() -> {
                String text;
                try {
                    long start = System.nanoTime();
                    // Waits at most 3000 ms; an unreachable host and a thrown exception both end
                    // in the timeout text.
                    boolean ok = InetAddress.getByName(target).isReachable(3000);
                    // Nanoseconds to milliseconds, e.g. 45,000,000 ns gives 45 ms; the span
                    // includes the name lookup in getByName as well as the reachability probe.
                    long ms = (System.nanoTime() - start) / 1000000;
                    text = ok ? getString(R.string.cruise_ping, target, ms) : getString(R.string.cruise_ping_timeout, target);
                } catch (Exception e) {
                    text = getString(R.string.cruise_ping_timeout, target);
                }
                // Copies the result into a variable that is never reassigned, so the lambda below
                // can capture it.
                String shown = text;
                // The TextView is changed only on the main thread, so the text is posted there
                // from this worker thread.
                TaskExecutor.mainThread().execute(() -> pingText.setText(shown));
            }).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_cruise);
        statusText = findViewById(R.id.cruise_status);
        averageText = findViewById(R.id.cruise_average);
        connectionsText = findViewById(R.id.cruise_connections);
        pingText = findViewById(R.id.cruise_ping);
        ImageView image = findViewById(R.id.cruise_image);
        // One full turn a second, repeated without end until onDestroy cancels it.
        animator = ObjectAnimator.ofFloat(image, "rotation", 0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.addListener(new CruiseAnimatorListener(this));
        animator.start();

        // The launching intent must carry a OneKey under "OneKey", because the next line calls its
        // getters directly.
        OneKey oneKey = (OneKey) getIntent().getSerializableExtra("OneKey");
        // The connection lookup runs as a background task, using the local server port and stream
        // id.
        BackgroundTask.execute(new ConnectionInfoTask(this, this, oneKey.getPort(), oneKey.getStreamId()));
        // The test file goes to the app cache directory under a fixed name, so each run writes to
        // the same path.
        new SpeedDownloadManager(this, this).download(AppConfig.speedTestUrl,
                new File(getCacheDir(), "speedtest.tmp").getPath());
    }

    @Override
    protected void onDestroy() {
        // Cancels the infinite animation so it does not keep running on the image after the screen
        // is gone.
        animator.cancel();
        super.onDestroy();
    }

    public static PingHelper getPingHelper(OneKeyCruiseActivity activity) {
        return activity.pingHelper;
    }

    public static TextView getConnectionsText(OneKeyCruiseActivity activity) {
        return activity.connectionsText;
    }

    public static void setAnimationFinished(OneKeyCruiseActivity activity, boolean finished) {
        activity.animationFinished = finished;
    }

    public static String getTag(OneKeyCruiseActivity activity) {
        return activity.tag;
    }

    public static List<Float> getSpeedSamples(OneKeyCruiseActivity activity) {
        return activity.speedSamples;
    }

    public static TextView getStatusText(OneKeyCruiseActivity activity) {
        return activity.statusText;
    }

    public static TextView getAverageText(OneKeyCruiseActivity activity) {
        return activity.averageText;
    }

    public static void setLastSpeed(OneKeyCruiseActivity activity, String speed) {
        activity.lastSpeed = speed;
    }
}
