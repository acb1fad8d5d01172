/*
 * Shows a customer-service image loaded with Glide from an address held in AppConfig, and picks
 * the source and placeholder by package name.
 */
package com.calvemex.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yby.v13.venus.tv.R;

import app.dns.AppConfig;

public class ContentUsActivity extends AppCompatActivity   {
    public ImageView iv_service_pic;
    /**
     * The placeholder and error image are the same drawable, and with both caches off every
     * opening loads the image again.
     */
    public RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.img_customer_service).error(R.drawable.img_customer_service).centerCrop()
                .skipMemoryCache(true) // 禁用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE); // 禁用磁盘缓存
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_us);

        iv_service_pic=findViewById(R.id.iv_service_pic);

        // That package name loads a different address with its own placeholder and does not apply
        // requestOptions, so its caching and error drawable are left at Glide's defaults.
        if("com.yby.v13.star.tv".equals(getPackageName())) {
            Glide.with(getBaseContext()).load(AppConfig.server_qrcode_big_hx).placeholder(R.drawable.img_custom_service_hx).into(iv_service_pic);

        } else {
            Glide.with(getBaseContext()).load(AppConfig.server_qrcode_big).apply(requestOptions)
                    .into(iv_service_pic);
        }

    }
}
