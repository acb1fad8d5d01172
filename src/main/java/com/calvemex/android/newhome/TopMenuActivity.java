/*
 * Top-bar screen whose buttons open the history, favourites, search, settings, help and QR-code
 * screens, while the service button reveals a QR image in place. onClick routes by view id.
 * onKeyDown uses serviceImage's visibility as its only state: while the image shows, up, down and
 * back just hide it; otherwise those keys close the screen with the window_top_out exit animation.
 */
package com.calvemex.android.newhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.dns.AppConfig;

import com.calvemex.android.activity.Collect3Activity;
import com.calvemex.android.activity.HelpActivity;
import com.calvemex.android.activity.History3Activity;
import com.calvemex.android.activity.SettingActivity;
import com.yby.v13.venus.tv.R;

import com.bumptech.glide.Glide;

/**
 * 顶部导航栏
 */
public class TopMenuActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Its visibility is the open or closed state of the service image for both onClick and
     * onKeyDown.
     */
    public ImageView serviceImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_menu_activity);

        initViews();
    }

    public final void initViews() {
        serviceImage = findViewById(R.id.iv_service_img);
        findViewById(R.id.dct_history).setOnClickListener(this);
        findViewById(R.id.dct_favorite).setOnClickListener(this);
        findViewById(R.id.dct_search).setOnClickListener(this);
        findViewById(R.id.dct_setting).setOnClickListener(this);
        findViewById(R.id.dct_help).setOnClickListener(this);
        findViewById(R.id.dct_service).setOnClickListener(this);
        findViewById(R.id.dct_qrcode).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dct_favorite:
                startActivity(new Intent(this, Collect3Activity.class));
                break;
            case R.id.dct_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.dct_history:
                startActivity(new Intent(this, History3Activity.class));
                break;
            case R.id.dct_qrcode:
                startActivity(new Intent(this, QrCodeActivity.class));
                break;
            case R.id.dct_search:
                startActivity(new Intent(this, NewSearchActivity.class));
                break;
            case R.id.dct_service:
                // A second press while the image is shown does nothing, so the image is loaded
                // only when it goes from hidden to visible.
                if (serviceImage.getVisibility() == View.VISIBLE) {
                    return;
                }
                serviceImage.setVisibility(View.VISIBLE);
                // For this one package id the app loads server_qrcode_big_hx and also passes
                // img_custom_service_hx as placeholder; every other package loads server_qrcode_big.
                if ("com.yby.v13.star.tv".equals(getPackageName())) {
                    Glide.with(this).load(AppConfig.server_qrcode_big_hx).placeholder(R.drawable.img_custom_service_hx).into(serviceImage);
                }else {
                    Glide.with(this).load(AppConfig.server_qrcode_big).into(serviceImage);
                }
                break;
            case R.id.dct_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Stays true when the key only hides the image, which marks the key as handled so back
        // does not also leave the screen.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_BACK:
                if (serviceImage.getVisibility() == View.VISIBLE) {
                    serviceImage.setVisibility(View.GONE);
                } else {
                    // overridePendingTransition must follow finish to replace the default
                    // transition; 0 means no entry animation, and the screen leaves with
                    // window_top_out.
                    finish();
                    overridePendingTransition(0,R.anim.window_top_out);
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                // All other keys keep their default handling.
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
}
