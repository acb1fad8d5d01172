/*
 * Help: the help QR code.
 */
package com.calvemex.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.yby.v13.venus.tv.R;

public class HelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
