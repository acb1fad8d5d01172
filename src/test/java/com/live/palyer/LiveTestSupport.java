package com.live.palyer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.dns.AppConfig;
import app.dns.util.PrefsUtils;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.newhome.NewHomeV12Activity;
import com.calvemex.android.newhome.model.FirstTitleBean;
import com.google.android.exoplayer2.Player;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import testsupport.Stub;

/** Home as the launcher opens it on the served config, the live player as home opens it, and their close. */
class LiveTestSupport {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the stub server and opens home with the intent goHome sends, on a process whose TVBus engine has not started. */
    static NewHomeV12Activity home() throws Exception {
        String listGuide = new String(new URL(AppConfig.home_type2).openStream().readAllBytes(), StandardCharsets.UTF_8);
        MyApplication.tvBusReady = MyApplication.tvBusStarting = false;
        ActivityController<NewHomeV12Activity> c = Robolectric.buildActivity(NewHomeV12Activity.class, new Intent().putExtra("list_guide", listGuide)).setup();
        opened.add(c);
        Stub.await(() -> c.get().getRowAdapter().size() > 0 && !MyApplication.getInstance().liveProgramList.isEmpty());
        PrefsUtils.put(c.get(), "firstRun", true);
        return c.get();
    }

    /** Opens the player as home's cards do (NewHomeV12Activity.openPlayer); the first call starts TVBus. */
    static MyPlayerActivity player(NewHomeV12Activity home, int classifyId, int position) throws Exception {
        return player(home, () -> home.openPlayer(classifyId, position));
    }

    /** Opens the player by a click on home (twice while TVBus is not ready: the first starts it). */
    static MyPlayerActivity player(NewHomeV12Activity home, Runnable click) throws Exception {
        if (!MyApplication.tvBusReady) {
            click.run();
            Stub.await(() -> MyApplication.tvBusReady);
        }
        click.run();
        return open(home);
    }

    /** A click on home's title of that name. */
    static void title(NewHomeV12Activity home, String name) {
        for (int i = 0; i < home.getRowAdapter().size(); i++) {
            FirstTitleBean.DataBean title = (FirstTitleBean.DataBean) home.getRowAdapter().get(i);
            if (title.getName().equals(name)) {
                home.onTitleClick(title);
            }
        }
    }

    /** The player's playback state now and the states it reports from now on. */
    static List<Integer> states(MyPlayerActivity act) {
        List<Integer> states = new CopyOnWriteArrayList<>(List.of(act.player.getPlaybackState()));
        act.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                states.add(state);
            }
        });
        return states;
    }

    /** The player home started last, opened with its intent. */
    static MyPlayerActivity open(NewHomeV12Activity home) throws Exception {
        Intent intent;
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(MyPlayerActivity.class.getName()));
        for (ActivityController<?> c : opened) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        ActivityController<MyPlayerActivity> c = Robolectric.buildActivity(MyPlayerActivity.class, intent).setup();
        opened.add(c);
        Stub.await(() -> c.get().rightAdapter != null && c.get().currentChannel != null);
        return c.get();
    }

    /** Closes what the test opened, so no player of it hears the next test's TVBus events, and stops the server. */
    static void close(StubServer server) {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        opened.clear();
        MyPlayerActivity.isTimeshifting = false;
        server.stop();
    }
}
