/*
 * Runs the system ping four times against AppConfig.pingHost and reads its output line by line,
 * updating the network test screen on the UI thread. Every line refreshes the last-request time.
 * The packet-loss summary line fills the loss field, and the round-trip line fills the average
 * ping in ms. Each line without "avg" resets the ping field to "-". An IO error sets the jitter
 * field to "-".
 */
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
            // Runtime.exec splits this single string on spaces into the command and its arguments.
            process = Runtime.getRuntime().exec("ping -c 4 " + AppConfig.pingHost);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = bufferedReader.readLine()) != null) {
                // A task is posted per line only to stamp UltimaRichiesta with the current time.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.UltimaRichiesta = new Date();
                    }
                });
                if (line.contains("packet loss")) {
                    // For "4 packets transmitted, 4 received, 0% packet loss", indexOf("received")
                    // + 10 skips "received, " and the substring through % gives "0%".
                    int receivedIndex = line.indexOf("received");
                    int percentIndex = line.indexOf("%");
                    final String packetLoss = line.substring(receivedIndex + 10, percentIndex + 1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.pacchettiPersi.setText(packetLoss);
                        }
                    });
                }
                if (line.contains("avg")) {
                    // The search for "/" starts at index 20, past the field labels. For "rtt
                    // min/avg/max/mdev = 1.234/5.678/9.0/0.5 ms" it finds the slash after 1.234,
                    // the next dot ends the number, and "5" is shown.
                    int slashIndex = line.indexOf("/", 20);
                    int dotIndex = line.indexOf(".", slashIndex);
                    final String averageMs = line.substring(slashIndex + 1, dotIndex);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            activity.ping.setText(averageMs + "ms");

                        }
                    });
                } else {
                    // The ping field keeps a value only if the avg line is the last one read,
                    // since every other line resets it.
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
