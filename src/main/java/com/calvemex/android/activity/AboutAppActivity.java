/*
 * Shows device details from AppConfig.DeviceInfo and, when running under one particular package
 * name, swaps in another app name and icon. It also handles a btnAgree click by storing an
 * agreement flag and returning RESULT_OK with the launching intent. onCreate does not register
 * this activity as a click listener, so onClick runs only if something else attaches it.
 */
package com.calvemex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.yby.v13.venus.tv.R;

import app.dns.AppConfig;
import app.dns.util.PrefsUtils;

public class AboutAppActivity extends AppCompatActivity implements View.OnClickListener  {
    public TextView tv_mac,tv_sn,tv_version;
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        tv_mac  = findViewById(R.id.tv_mac);
        tv_sn = findViewById(R.id.tv_sn);
        tv_version = findViewById(R.id.tv_version);
        tv_mac.setText(AppConfig.DeviceInfo.macAddress);
        tv_sn.setText(AppConfig.DeviceInfo.serialNumber);
        // The version field shows DeviceInfo.versionCode.
        tv_version.setText(AppConfig.DeviceInfo.versionCode);

        TextView iv_name =  findViewById(R.id.iv_name);
        ImageView iv_icon =  findViewById(R.id.iv_icon);
        // Only that package name gets the alternative name and icon; any other build keeps the
        // layout's defaults.
        if (getPackageName().equals("com.yby.v13.star.tv")){
            String aq_name = getResources().getString(R.string.app_name_star);
            iv_name.setText(aq_name);

            Glide.with(AboutAppActivity.this).load(R.drawable.icon_star_tv).into(iv_icon);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnAgree:
                // Stored under the key isAgreeDisclaimer, where later code reading that key will
                // see agreement.
                PrefsUtils.putBoolean(getBaseContext(), "isAgreeDisclaimer", true);
                Intent intent = getIntent();
                // The launching intent is reused as the result, with result set to true.
                intent.putExtra("result",true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
