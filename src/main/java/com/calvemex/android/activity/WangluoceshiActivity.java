/*
 * Network test: pings the test host and shows the packet loss and the average time.
 */
package com.calvemex.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.startup.PingRunnable;

import com.yby.v13.venus.tv.R;

import java.util.Date;

public class WangluoceshiActivity extends Activity {
    public Date UltimaRichiesta;
    public TextView pacchettiPersi, ping, Jitter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangluoceshi);
        pacchettiPersi = findViewById(R.id.tv_packet_loss);
        ping = findViewById(R.id.tv_ping);
        Jitter = findViewById(R.id.tv_jitter);
        new Thread(new PingRunnable(this)).start();
    }
}
