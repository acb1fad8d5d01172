/*
 * Shows two app-download QR images, two bound-device QR images and two panels describing phones
 * bound to this box, each panel with an unbind text. onCreate binds the views, starts the image
 * loads and two QR generation requests, then posts this box's MAC address to the bind-info
 * address. Results arrive in callback objects that receive this activity and reach its fields
 * through the static accessors below, which is how the panels and the two device names get filled.
 * Tapping an unbind text sends the matching stored name with its slot number, 1 or 2, to the
 * unbind address.
 */
package com.calvemex.android.newhome;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.dns.AppConfig;
import app.newhome.callback.QrBindInfoCallback;
import app.newhome.callback.QrCodeLoadCallback;
import app.newhome.callback.QrCodeShowCallback;
import app.newhome.callback.UnbindCallback;

import com.live.palyer.model.QrCodeApiClient;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.yby.v13.venus.tv.R;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.net.URLEncoder;

public class QrCodeActivity extends AppCompatActivity {
    public ImageView downQrCodeView, downQrCodeIosView, boundQrCodeView, boundQrCodeView2;
    public TextView unbindText1, unbindText2;
    public TextView mobileModelText, mobileAccountText, bindTimeText;
    public TextView mobileModelText2, mobileAccountText2, bindTimeText2;
    /**
     * Created in requestBindQrCode and reused by requestSecondQrCode, so it is null until the first
     * of those has run.
     */
    public QrCodeApiClient apiClient;
    /**
     * Both stay null until a callback stores them through setFirstDeviceName or
     * setSecondDeviceName; unbindDevice refuses a null or empty name.
     */
    public String firstDeviceName,secondDeviceName;

    // Accessors used by the request callbacks
    public static String getFirstDeviceName(QrCodeActivity activity) {
        return activity.firstDeviceName;
    }

    public static String getSecondDeviceName(QrCodeActivity activity) {
        return activity.secondDeviceName;
    }

    public static ImageView getBoundQrCodeView(QrCodeActivity activity) {
        return activity.boundQrCodeView;
    }

    public static ImageView getBoundQrCodeView2(QrCodeActivity activity) {
        return activity.boundQrCodeView2;
    }

    /**
     * Returns the value it just stored, so a caller can assign and use it in one expression.
     */
    public static String setFirstDeviceName(QrCodeActivity activity, String firstDeviceName) {
        activity.firstDeviceName = firstDeviceName;
        return firstDeviceName;
    }

    public static String setSecondDeviceName(QrCodeActivity activity, String secondDeviceName) {
        activity.secondDeviceName = secondDeviceName;
        return secondDeviceName;
    }

    /**
     * visible takes a View visibility constant and is applied to the first panel's unbind text.
     */
    public static void updateFirstPanel(QrCodeActivity activity, String mobileModel, String mobileAccount, String bindTime, int visible) {
        activity.bindFirstPanel(mobileModel, mobileAccount, bindTime, visible);
    }

    public static void updateSecondPanel(QrCodeActivity activity, String mobileModel, String mobileAccount, String bindTime, int visible) {
        activity.bindSecondPanel(mobileModel, mobileAccount, bindTime, visible);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity);

        // The views must be bound before the loads and requests below start, because their
        // callbacks write into these views.
        initViews();
        loadQrCodes();
        sendBindInfo();
    }



    public final void initViews() {
        downQrCodeView = findViewById(R.id.iv_down_qrcode);
        downQrCodeIosView = findViewById(R.id.iv_down_qrcode_ios);
        boundQrCodeView = findViewById(R.id.iv_bound_qrcode);
        boundQrCodeView2 = findViewById(R.id.iv_bound_qrcode2);
        mobileModelText = findViewById(R.id.tv_mobile_model);
        mobileAccountText = findViewById(R.id.tv_mobile_account);
        bindTimeText = findViewById(R.id.tv_bind_time);
        mobileModelText2 = findViewById(R.id.tv_mobile_model2);
        mobileAccountText2 = findViewById(R.id.tv_mobile_account2);
        bindTimeText2 = findViewById(R.id.tv_bind_time2);
        unbindText1 = findViewById(R.id.tv_unbind1);
        unbindText2 = findViewById(R.id.tv_unbind2);

        unbindText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the click sends whatever name the latest
                // callback stored, or shows the empty-name toast if none has arrived yet.
                unbindDevice(firstDeviceName,1);
            }
        });
        unbindText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDevice(secondDeviceName,2);
            }
        });
    }


    public final void loadQrCodes() {
        // An empty configured address shows the bundled app_down_qrcode drawable directly.
        // Otherwise the remote image is requested with that same drawable passed to error(...),
        // and the appended "?time=" plus the current milliseconds makes the URL different on every
        // load.
        if (TextUtils.isEmpty(AppConfig.qrcode_down)) {
            Glide.with(this).load(R.drawable.app_down_qrcode)
                    .into(downQrCodeView);
        } else {
            Glide.with(this)
                    .load(AppConfig.qrcode_down + "?time=" + System.currentTimeMillis())
                    .error(R.drawable.app_down_qrcode)
                    .into(downQrCodeView);
        }
        // The iOS image follows the same choice, using app_down_qrcode_ios as its fallback.
        if (TextUtils.isEmpty(AppConfig.qrcode_down_ios)) {
            Glide.with(this).load(R.drawable.app_down_qrcode_ios)
                    .into(downQrCodeIosView);
        } else {
            Glide.with(this)
                    .load(AppConfig.qrcode_down_ios + "?time=" + System.currentTimeMillis())
                    .error(R.drawable.app_down_qrcode_ios)
                    .into(downQrCodeIosView);
        }

        String timestamp = "" + System.currentTimeMillis();
        // Order matters: requestBindQrCode creates apiClient, which requestSecondQrCode then uses,
        // so swapping the two calls would dereference a null client. Both ask for a code for
        // Build.MODEL; the first passes false with QrCodeLoadCallback and the second passes true
        // with QrCodeShowCallback.
        requestBindQrCode(Build.MODEL, timestamp);
        requestSecondQrCode(Build.MODEL, timestamp);
    }

    public final void requestBindQrCode(String deviceModel, String timestamp) {
        // Each call replaces any earlier client with a new one.
        apiClient = new QrCodeApiClient();
        apiClient.generateQrCode(deviceModel, false, new QrCodeLoadCallback(this));
    }

    public final void requestSecondQrCode(String deviceModel, String timestamp) {
        apiClient.generateQrCode(deviceModel, true, new QrCodeShowCallback(this));
    }

    public final void sendBindInfo() {
        String url =AppConfig.show_bind_info;
        // The log comes before the check, so addresses that are rejected still show up in the log.
        AppConfig.logStep("step:info start " + url);
        // When the configured address fails isHttpUrl, the method returns silently and the panels
        // are left as they are.
        if(!AppConfig.isHttpUrl(url)){
            return;
        }
        BaseRequest request = OkGo.post(url);
        request.params("mac", AppConfig.DeviceInfo.macAddress, new boolean[0]);
        request.execute(new QrBindInfoCallback(this));
    }



    public final void unbindDevice(String name,int slot) {
        String url = AppConfig.unbind;
        // A bad unbind address and a missing name both end here, with a long toast and no request
        // sent.
        if(!AppConfig.isHttpUrl(url)||TextUtils.isEmpty(name)){
            Toast.makeText(this,"unbind is empty",Toast.LENGTH_LONG).show();
            return;
        }
        // Collects uname, utctime (epoch milliseconds), mac and cpukey; the string returned by
        // toJSONString() is the payload that gets encoded below.
        JSONObject params = new JSONObject();
        params.put("uname", name);
        params.put("utctime", System.currentTimeMillis());
        params.put("mac", AppConfig.DeviceInfo.macAddress);
        params.put("cpukey", AppConfig.ExtraValues.extraValue);
        String data = params.toJSONString();
        AppConfig.logStep("step:unbind json " + data);
        // The payload bytes go through encodeAESbyComm, then Base64 with NO_WRAP so no newline
        // lands in the URL, then URL encoding so characters such as + / = survive. The result is
        // appended directly to the unbind address, so that address must already end where the
        // value belongs.
        byte[] encrypted = MyApplication.getInstance().encodeAESbyComm(data.getBytes());
        String encoded = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        encoded = URLEncoder.encode(encoded);
        url += encoded;
        AppConfig.logStep("step:unbind start " + url+",str="+encoded);
        // The slot number and name are handed to UnbindCallback, so the reply can be matched to
        // the slot and name it concerns.
        BaseRequest request = OkGo.post(url);
        request.readTimeOut(5000L);
        request.execute(new UnbindCallback(this,slot,name));
    }

    /**
     * Fills the first panel's model, account and time texts and sets its unbind text's visibility;
     * bindSecondPanel does the same for the second panel.
     */
    public final void bindFirstPanel(String mobileModel, String mobileAccount, String bindTime, int visible) {
        mobileModelText.setText(mobileModel);
        mobileAccountText.setText(mobileAccount);
        bindTimeText.setText(bindTime);
        unbindText1.setVisibility(visible);
    }

    public final void bindSecondPanel(String mobileModel, String mobileAccount, String bindTime, int visible) {
        mobileModelText2.setText(mobileModel);
        mobileAccountText2.setText(mobileAccount);
        bindTimeText2.setText(bindTime);
        unbindText2.setVisibility(visible);
    }

}
