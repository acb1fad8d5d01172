/*
 * Main-thread dispatcher for NewHomeStarActivity that picks one action by message.what: 1
 * refreshes the date and clock views, 10 checks an upgrade model and may broadcast an update
 * intent, and 13 and 15 hide the loading bar and open NewSecondStarActivity for the position in
 * arg1. 8, 16, 17 and 18 hide the loading bar, with 16 and 17 also showing a toast; 11, 12 and
 * 1004 only show toasts, 101 opens a page, and any other code does nothing.
 */
package app.newhome.callback;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.veldavia.http.model.Model_Upgrade;
import com.calvemex.android.newhome.NewHomeStarActivity;
import com.calvemex.android.newhome.NewSecondStarActivity;
import com.yby.v13.venus.tv.R;

import app.dns.AppConfig;
import app.startup.core.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainHandler extends Handler {
    public final NewHomeStarActivity activity;

    public MainHandler(NewHomeStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The nested if-else and switches act as one dispatch on what; each branch returns or
        // breaks so only one action runs per message.
        int what = message.what;
        if (what != 1) {
            if (what == 8) {
                NewHomeStarActivity.getLoadingBar(this.activity).setVisibility(View.GONE);
            } else if (what == 101) {
                // message.obj must be an Integer here, or the cast throws out of handleMessage.
                NewHomeStarActivity.openPage(this.activity, AppConfig.home_content, (Integer) message.obj);
            } else if (what != 1004) {
                switch (what) {
                    case 10:
                        try {
                            Model_Upgrade upgrade = (Model_Upgrade) message.obj;
                            // A broadcast is sent only when the server reports code 0, the update
                            // flag is set and its version is greater than the integer parsed from
                            // AppConfig.DeviceInfo.versionCode; a non-numeric versionCode or a null data
                            // object throws and is caught below, so nothing is sent.
                            if (upgrade.getCode() == 0 && upgrade.getData().isIsupdate()) {
                                String version = String.valueOf(upgrade.getData().getVersion());
                                if (upgrade.getData().getVersion() > Integer.parseInt(AppConfig.DeviceInfo.versionCode)) {
                                    Intent intent = new Intent();
                                    intent.setAction(AppConstants.ActionNames.UPDATE_ACTION);
                                    intent.putExtra("msg", this.activity.getResources().getString(R.string.newupdate));
                                    intent.putExtra("type", upgrade.getData().getCode());
                                    intent.putExtra("url", upgrade.getData().getUrl());
                                    intent.putExtra("version", version);
                                    intent.putExtra("md5", String.valueOf(upgrade.getData().getMd5()));
                                    intent.putExtra("pkgname", AppConfig.DeviceInfo.osVersion);
                                    this.activity.sendBroadcast(intent);
                                    return;
                                }
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    case 11:
                        Toast.makeText(this.activity, "Code:100", Toast.LENGTH_SHORT).show();
                        return;
                    case 12:
                        Toast.makeText(this.activity, "Code:101", Toast.LENGTH_SHORT).show();
                        return;
                    case 13:
                        // Case 13 and, through the inner switch, case 15 both break out to the
                        // shared block below that opens the second page.
                        break;
                    default:
                        switch (what) {
                            case 15:
                                break;
                            case 16:
                                NewHomeStarActivity.getLoadingBar(this.activity).setVisibility(View.GONE);
                                Toast.makeText(this.activity, "Code:004", Toast.LENGTH_SHORT).show();
                                return;
                            case 17:
                                NewHomeStarActivity.getLoadingBar(this.activity).setVisibility(View.GONE);
                                Toast.makeText(this.activity, "Code:005", Toast.LENGTH_SHORT).show();
                                return;
                            case 18:
                                NewHomeStarActivity.getLoadingBar(this.activity).setVisibility(View.GONE);
                                return;
                            default:
                                return;
                        }
                        // Reached only from case 15, since every other inner case returns.
                        break;
                }
                try {
                    NewHomeStarActivity.getLoadingBar(this.activity).setVisibility(View.GONE);
                    // arg1 carries the second-page position set by the sender; the title is read
                    // from the activity when the message is handled, and message.obj is not used.
                    NewSecondStarActivity.start(this.activity, message.arg1, NewHomeStarActivity.getCurrentTitleName(this.activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this.activity, "Code:101", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                Date date = new Date();
                // The date shows two-digit day and month followed by the weekday from
                // formatWeekday, and the time uses the 24-hour HH:mm pattern.
                NewHomeStarActivity.getDateView(this.activity).setText(new SimpleDateFormat("dd/MM").format(date) + "  " + this.activity.formatWeekday(date));
                NewHomeStarActivity.getTimeView(this.activity).setText(new SimpleDateFormat("HH:mm").format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
