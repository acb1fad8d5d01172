/*
 * The Application: the app-wide state the screens share, the AES helpers of the requests, and the
 * start of OkGo, Bugly and MMKV.
 */
package com.calvemex.android.iptv.arb.film;

import android.app.Application;

import app.auth.net.AesDecryptor;
import app.dns.AppConfig;

import com.live.palyer.model.Model_Classify;
import com.live.palyer.model.Model_LiveProgram;
import com.tencent.bugly.crashreport.CrashReport;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVListener;
import com.veldavia.http.model.HomeDataBean;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.greenrobot.eventbus.EventBus;

import tv.bus.model.TVBusEvent;
import com.lzy.okgo.OkGo;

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
            AppConfig.DeviceInfo.versionCode = String.valueOf(versionCode);
        } catch (Exception e) {
            AppConfig.logStep("step:no package info " + e.getMessage());
        }
        AppConfig.DeviceInfo.macAddress = macAddress();
        AppConfig.DeviceInfo.serialNumber = android.os.Build.SERIAL;
        OkGo.init(this);
        MMKV.initialize(this);
        CrashReport.initCrashReport(this);
        startVod();
    }

    /** The MAC of the first network interface that has one, as the box's id ("" if none). */
    private static String macAddress() {
        try {
            for (java.net.NetworkInterface nif : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac != null && mac.length == 6) {
                    return String.format("%02x:%02x:%02x:%02x:%02x:%02x", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
                }
            }
        } catch (Exception e) {
            AppConfig.logStep("step:no mac " + e.getMessage());
        }
        return "";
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

    // vod
    /** The source the detail page chose: true = routine (dlurl, P2P), false = fast (otherurl). */
    public static boolean isDlUrl;
    /** The P2P engine (one handle for trackers and http seeds). */
    public final cn.dolit.DLBT.DLBT dlbt = new cn.dolit.DLBT.DLBT();
    public final cn.dolit.DLBT.DLBT downloader = dlbt;
    /** The P2P stream now playing, or null while an http url plays. */
    public volatile String currentStreamId;
    public volatile boolean streamsStopped;

    /** Registers the Exo decoder plan and starts the P2P engine's local server. */
    private void startVod() {
        com.kk.taurus.exoplayer.ExoMediaPlayer.init(this);
        cn.dolit.p2ptrans.P2PTrans.startServer();
    }

    public void onHttpPlay() {
        currentStreamId = null;
    }

    public void onPlaybackStarted() {
        streamsStopped = false;
    }

    public void setPlayingStreamId(String streamId) {
        currentStreamId = streamId;
    }

    public void setCurrentStreamId(String streamId) {
        currentStreamId = streamId;
    }

    public void setStreamsStopped(boolean stopped) {
        streamsStopped = stopped;
    }

    // live: the channel lists the home screen fills, the live player's shared state, and the TVBus engine.
    public List<Model_Classify> classifyList = new ArrayList<>();
    public List<Model_LiveProgram> liveProgramList = new ArrayList<>();
    public ArrayList<String> channelIds = new ArrayList<>();
    public static List<HomeDataBean.ListBean> historyList = new ArrayList<>();
    public static int screenWidth, baseWidth, offsetWidth1, offsetWidth2, offsetWidth3, offsetWidth5, offsetWidth6, offsetWidth7;
    public static boolean isTimeShift, timeShiftUsed, resetTimeShiftCalendar;
    public static long playerDuration, timeShiftEndTime;
    public static int adjustedShiftMinutes, shownShiftMinutes;
    public static String timeLabel0, timeLabel1, timeLabel2, timeLabel3, timeLabel4, timeLabel5, timeLabel6;
    public static boolean tvBusInitialized, tvBusConnected, tvBusStarting, tvBusReady;
    private TVCore tvCore;

    public TVCore getTvCore() {
        return tvCore;
    }

    /** Starts the TVBus engine; its events reach EventBus as TVBusEvents, onInited marking it ready. */
    public void startTvBus() {
        tvBusStarting = true;
        tvCore = TVCore.getInstance();
        tvCore.setTVListener(new TVListener() {
            @Override
            public void onInited(String result) {
                tvBusInitialized = true;
                tvBusConnected = result.contains("\"tvcore\":0");
                tvBusReady = tvBusConnected;
                tvBusStarting = false;
                EventBus.getDefault().post(new TVBusEvent("onInited", result));
            }

            @Override
            public void onStart(String result) {
                EventBus.getDefault().post(new TVBusEvent("onStart", result));
            }

            @Override
            public void onPrepared(String result) {
                EventBus.getDefault().post(new TVBusEvent("onPrepared", result));
            }

            @Override
            public void onInfo(String result) {
                EventBus.getDefault().post(new TVBusEvent("onInfo", result));
            }

            @Override
            public void onStop(String result) {
                EventBus.getDefault().post(new TVBusEvent("onStop", result));
            }

            @Override
            public void onQuit(String result) {
                EventBus.getDefault().post(new TVBusEvent("onQuit", result));
            }
        });
        tvCore.init(this);
    }

    // start-up
    /** The device model the activation check returns; appAuth is true once the device is activated. */
    public static String model;
    public static boolean appAuth;

    public static void resetState() {
        model = null;
    }

    // home: the home screen's flags, the pending voice search and the raw live-list copy.
    public static boolean isHomeCreated, homeDataLoaded, liveDataLoaded, category17Enabled, worldCupEnabled;
    public static String searchKeyword;
    public static int specialClassifyId;
    public static final LiveListCache liveListCache = new LiveListCache();

    public static boolean isCategory17Enabled() {
        return category17Enabled;
    }

    public static boolean isWorldCupEnabled() {
        return worldCupEnabled;
    }

    /** Keeps the last raw live-list reply in the key-value store. */
    public static class LiveListCache {
        public void saveListCache(String json) {
            app.util.PrefsStore.putString("live_list_cache", json);
        }
    }
}
