/*
 * Handler that drives the timeline overlay on its thread. Message 0 hides the overlay, 1 seeks to
 * elapsedTime, 3 seeks to the shift offset, and 2 rebuilds the EPG scale. The rebuild reads the
 * EPG JSON stored in preferences under the current channel id and keeps programs that start within
 * eight hours of now. It records each program's offset from the overlay start time, filters lists
 * longer than 15 by display range, and passes the result to the scale view.
 */
package app.player.listener;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.live.palyer.MyPlayerActivity;
import com.live.palyer.model.Model_EPG_list;

import app.player.listener.util.DateTimeUtils;
import app.player.listener.util.EpgTimeUtils;
import app.dns.util.PrefsUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * 时间轴Handler，处理UI更新消息
 */
public class TimelineHandler extends Handler {

    private final PlayerOverlay overlay;

    public TimelineHandler(PlayerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                overlay.setVisibility(View.GONE);
                break;
            case 1:
                PlayerOverlay.seekPlayer(overlay, overlay.elapsedTime);
                break;
            case 2:
                // All three lists are cleared first, so a rebuild never mixes in entries from an
                // earlier channel; selectedIndexes is static and shared by every overlay.
                PlayerOverlay.getEpglist(overlay).clear();
                PlayerOverlay.getEpgCache(overlay).clear();
                PlayerOverlay.selectedIndexes.clear();

                String jsonStr = (String) PrefsUtils.get(
                        PlayerOverlay.getPlayerActivity(overlay),
                        MyPlayerActivity.currentChannelId, "");

                // A missing or empty entry leaves every list empty, so the loop at the end makes
                // no calls and the scale view is not updated.
                if (!TextUtils.isEmpty(jsonStr)) {
                    Gson gson = new Gson();
                    Model_EPG_list epgModel = gson.fromJson(jsonStr, Model_EPG_list.class);
                    List<Model_EPG_list.EpglistBean> epgList = epgModel.getEpglist();

                    if (epgList != null && epgList.size() > 0) {
                        for (int idx = 0; idx < epgList.size(); idx++) {
                            long epgStart = DateTimeUtils.parseToMillis(epgList.get(idx).getStartime()) / 1000L;
                            // The current time is parsed again on each pass; both values are
                            // seconds after dividing by 1000.
                            long currentTime = DateTimeUtils.parseToMillis(EpgTimeUtils.currentTimeString()) / 1000L;
                            // 只保留当前时间前后8小时内的节目
                            if (epgStart >= currentTime - 28800L && epgStart <= currentTime + 28800L) {
                                PlayerOverlay.getEpgCache(overlay).add(epgList.get(idx));
                                // Example: a program starting at 36000 s with an overlay start
                                // time of 32400 s records offset 3600.
                                int scaleIdx = (int) epgStart - (int) PlayerOverlay.getStartTime(overlay);
                                PlayerOverlay.selectedIndexes.add(scaleIdx);
                            }
                        }
                    }
                }

                int entryCount;
                // Only caches longer than 15 entries are narrowed by isInDisplayRange; shorter
                // ones are shown in full.
                if (PlayerOverlay.getEpgCache(overlay).size() > 15) {
                    entryCount = 0;
                    while (entryCount < PlayerOverlay.getEpgCache(overlay).size()) {
                        if (EpgTimeUtils.isInDisplayRange(PlayerOverlay.getEpgCache(overlay).get(entryCount).getStartime())) {
                            PlayerOverlay.getEpglist(overlay).add(PlayerOverlay.getEpgCache(overlay).get(entryCount));
                        }
                        entryCount++;
                    }
                } else {
                    entryCount = 0;
                    while (entryCount < PlayerOverlay.getEpgCache(overlay).size()) {
                        PlayerOverlay.getEpglist(overlay).add(PlayerOverlay.getEpgCache(overlay).get(entryCount));
                        entryCount++;
                    }
                }

                // Each call passes the complete entry list and its size, so the scale view always
                // gets every kept entry.
                for (entryCount = 0; entryCount < PlayerOverlay.getEpglist(overlay).size(); entryCount++) {
                    PlayerOverlay.getEpgScaleView(overlay).setScaleHeights(
                            PlayerOverlay.getEpglist(overlay), 0, 0.0F,
                            PlayerOverlay.getEpglist(overlay).size());
                }
                break;
            case 3:
                // Message 3 seeks to the overlay's stored shift offset instead of the timer-driven
                // elapsedTime.
                PlayerOverlay.seekPlayer(overlay, PlayerOverlay.getShiftMillis(overlay));
                break;
        }
    }
}
