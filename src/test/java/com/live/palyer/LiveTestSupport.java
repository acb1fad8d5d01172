package com.live.palyer;

import android.content.ComponentName;
import android.content.Intent;

import app.dns.AppConfig;
import app.dns.ServerRequests;
import app.dns.util.PrefsUtils;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.live.palyer.model.Model_Classify;
import com.live.palyer.model.Model_LiveProgram;
import com.tvbus.engine.TVCore;
import com.veldavia.http.model.EncryptUrlModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;
import testsupport.Stub;

/** Points the live settings at the stub server, loads its live list into MyApplication as the home screen does, starts TVBus. */
class LiveTestSupport {
    static StubServer start() throws Exception {
        StubServer server = Stub.start();
        String base = server.base();
        AppConfig.livelist = base + "/livelist/";
        AppConfig.live_epg_date = base + "/live/epgdate";
        AppConfig.live_oneday_epg = base + "/live/epg";
        AppConfig.ad = base + "/live/ad";
        TVCore.localServer = base;
        AtomicReference<String> raw = new AtomicReference<>();
        ServerRequests.fetchLiveList("1", false, new ServerRequests.RequestCallback() {
            public void onSuccess(String response) { raw.set(response); }
            public void onFailure(String s) { raw.set(""); }
        });
        Stub.await(() -> raw.get() != null);
        JSONArray data = new JSONObject(raw.get()).getJSONArray("data");
        MyApplication app = MyApplication.getInstance();
        app.classifyList = new ArrayList<>();
        app.liveProgramList = new ArrayList<>();
        app.channelIds = new ArrayList<>();
        app.classifyList.add(new Model_Classify(0, "Favourites", ""));
        for (int c = 0; c < data.length(); c++) {
            JSONObject cat = data.getJSONObject(c);
            app.classifyList.add(new Model_Classify(c + 1, cat.getString("classify"), ""));
            JSONArray list = cat.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject ch = list.getJSONObject(i);
                List<EncryptUrlModel> urls = new ArrayList<>();
                JSONArray u = new JSONArray(ch.getString("url"));
                for (int k = 0; k < u.length(); k++) {
                    String key = u.getJSONObject(k).keys().next();
                    urls.add(new EncryptUrlModel(key, u.getJSONObject(k).getString(key)));
                }
                app.liveProgramList.add(new Model_LiveProgram(c + 1, ch.getString("dname"), ch.getString("hd"), "", ch.getString("id"),
                        0, 0, "", ch.getString("order"), ch.getInt("timeshift"), ch.getInt("ismultitrack"),
                        ch.getString("timeshifturl"), urls.get(0).getPath(), urls, ch.getString("type"), ch.getString("epgurl")));
                app.channelIds.add(ch.getString("id"));
            }
        }
        PrefsUtils.put(app, "firstRun", true);
        if (app.getTvCore() == null) {
            app.startTvBus();
            Stub.await(() -> MyApplication.tvBusReady);
        }
        return server;
    }

    /** The intent NewHomeV12Activity.openPlayer sends. */
    static Intent playerIntent(int classifyId, int position) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("ids", MyApplication.getInstance().channelIds);
        intent.putExtra("classify", classifyId);
        intent.putExtra("channelIndex", position);
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MyPlayerActivity.class));
        return intent;
    }
}
