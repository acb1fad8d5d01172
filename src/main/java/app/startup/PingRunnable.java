package app.startup;

import com.calvemex.android.activity.WangluoceshiActivity;

import app.dns.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

public class PingRunnable implements Runnable {

    public final WangluoceshiActivity activity;

    public PingRunnable(WangluoceshiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String line = "";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ping -c 4 " + AppConfig.pingHost);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = bufferedReader.readLine()) != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.UltimaRichiesta = new Date();
                    }
                });
                if (line.contains("packet loss")) {
                    int i = line.indexOf("received");
                    int j = line.indexOf("%");
                    final String pkg = line.substring(i + 10, j + 1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.pacchettiPersi.setText(pkg);
                        }
                    });
                }
                if (line.contains("avg")) {
                    int i = line.indexOf("/", 20);
                    int j = line.indexOf(".", i);
                    final String s1 = line.substring(i + 1, j);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            activity.ping.setText(s1 + "ms");

                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.ping.setText("-");
                        }
                    });
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.Jitter.setText("-");
                }
            });
        } finally {
            // Ends the process, if still running, and closes its streams, the reader's included.
            if (process != null) {
                process.destroy();
            }
        }
    }
}
