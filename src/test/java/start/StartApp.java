package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dns.AppConfig;

import com.calvemex.android.activity.IndexActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.Stub;

/**
 * The start command (README): runs the app under Robolectric, the host, against the stub server,
 * and prints each screen as it changes. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The launcher: splash, config chain, checks, and the activation screen. */
    @Test
    public void launcher() throws Exception {
        StubServer server = Stub.start();
        AppConfig.DeviceInfo.macAddress = "00:11:22:33:44:55";
        System.out.println("stub server " + server.base());
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        run(activity, 15);
        server.stop();
    }

    /**
     * Home, as the launcher opens it after activation: the launcher's config chain fills AppConfig
     * from the served file, then home opens with the intent goHome sends (the /home_type2 titles
     * as list_guide).
     */
    @Test
    public void home() throws Exception {
        StubServer server = Stub.served();
        System.out.println("stub server " + server.base());
        String listGuide = new String(new java.net.URL(AppConfig.home_type2).openStream().readAllBytes(), "UTF-8");
        android.content.Intent intent = new android.content.Intent().putExtra("list_guide", listGuide);
        com.calvemex.android.newhome.NewHomeV12Activity home =
                Robolectric.buildActivity(com.calvemex.android.newhome.NewHomeV12Activity.class, intent).setup().get();
        run(home, 6);
        ((androidx.viewpager.widget.ViewPager) home.findViewById(com.yby.v13.venus.tv.R.id.vp_content)).setCurrentItem(2);
        run(home, 4);
        server.stop();
    }

    /** Runs the main looper for up to the given seconds, printing the screen whenever it changes. */
    static void run(Activity activity, int seconds) {
        String last = "";
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String screen = activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                screen += "\n  dialog: " + texts(dialog.getWindow().getDecorView());
            }
            if (!screen.equals(last)) {
                System.out.println(screen);
                last = screen;
            }
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
