/*
 * Handles a click on an EPG row by starting LiveBackActivity with a playback list. It works only
 * when the clicked item has status 3. It then collects the name and URL of that item and of every
 * later status-3 item. It also sends the name and icon of the programme at the activity's current
 * program position. All EPG data is read back from the activity on each access, so it reflects the
 * list shown at click time.
 */
package app.player.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.live.palyer.MyPlayerActivity;
import com.jalderen.player.LiveBackActivity;

import app.dns.AppConfig;

import java.util.ArrayList;

/**
 * EPG 项目点击监听器
 */
public class EpgItemClickListener implements AdapterView.OnItemClickListener {
    private final MyPlayerActivity activity;

    public EpgItemClickListener(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The status is logged before the filter, so clicks on rows that are not status 3 are
        // logged too.
        AppConfig.logStep("step:rightProList status=" + MyPlayerActivity.getEpgItems(activity).get(position).getStatue());
        // 只允许点击回看（状态为3）
        if (MyPlayerActivity.getEpgItems(activity).get(position).getStatue() != 3) {
            return;
        }
        // epg_name and epg_url are filled together, so index i in each refers to the same EPG
        // item.
        ArrayList<String> epg_name = new ArrayList<>();
        ArrayList<String> epg_url = new ArrayList<>();
        // The scan starts at the clicked row, so the list begins with the clicked programme; for
        // example, statuses [3,3,4,3] with position 1 give two entries, from indexes 1 and 3.
        for (int index = position; index < MyPlayerActivity.getEpgItems(activity).size(); index++) {
            if (MyPlayerActivity.getEpgItems(activity).get(index).getStatue() == 3) {
                epg_url.add(MyPlayerActivity.getEpgItems(activity).get(index).getUrl());
                epg_name.add(MyPlayerActivity.getEpgItems(activity).get(index).getName());
            }
        }
        // The channel name and icon come from the right-hand program list at getProgramPos, not
        // from the EPG item.
        Intent intent = new Intent(MyPlayerActivity.getContext(activity), LiveBackActivity.class);
        intent.putExtra("channelName",
                MyPlayerActivity.getRightPrograms(activity).get(MyPlayerActivity.getProgramPos(activity)).getDname());
        intent.putExtra("epg_icon",
                MyPlayerActivity.getRightPrograms(activity).get(MyPlayerActivity.getProgramPos(activity)).getIcon());
        intent.putStringArrayListExtra("epg_names", epg_name);
        intent.putStringArrayListExtra("epg_urls", epg_url);
        activity.startActivity(intent);
    }
}
