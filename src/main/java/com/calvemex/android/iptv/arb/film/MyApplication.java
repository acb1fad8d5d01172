/*
 * The Application: the app-wide state the screens share, the AES helpers of the requests, and the
 * start of OkGo, Bugly and MMKV.
 */
package com.calvemex.android.iptv.arb.film;

import android.app.Application;

import app.auth.net.AesDecryptor;
import app.dns.AppConfig;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.DeviceInfo.osVersion = getPackageName();
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            AppConfig.DeviceInfo.appVersion = String.valueOf(versionCode);
            AppConfig.DeviceInfo.deviceId = String.valueOf(versionCode);
        } catch (Exception e) {
            AppConfig.logStep("step:no package info " + e.getMessage());
        }
        d.p.a.a_2.init(this);
        MMKV.initialize(this);
        CrashReport.initCrashReport(this);
    }

    public byte[] encodeAESbyComm(byte[] data) {
        return encode(AppConfig.commKey, data);
    }

    public byte[] encodeAESbyComm2(byte[] data) {
        return encode(AppConfig.commKey2, data);
    }

    public byte[] decodeAESbyComm(byte[] key, byte[] data) {
        try {
            return AesDecryptor.crypt(Cipher.DECRYPT_MODE, key, data);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static byte[] encode(String key, byte[] data) {
        try {
            return AesDecryptor.crypt(Cipher.ENCRYPT_MODE, key.getBytes(StandardCharsets.UTF_8), data);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    // start-up
    /** The device model the activation check returns; appAuth is true once the device is activated. */
    public static String model;
    public static boolean appAuth;

    public static void resetState() {
        model = null;
    }
}
