/*
 * Fills the activity's EPG date list once from a server response, then sends message 100 to the
 * main handler. Dates are walked from the last entry to the first, so the activity's list is in
 * reverse order to the response. The entry whose date equals today's MM-dd gets the "today" label,
 * and its position in the reversed list becomes both the EPG index and today's index.
 */
package app.player.listener;

import com.live.palyer.MyPlayerActivity;
import com.live.palyer.model.EpgDateBean;
import com.yby.v13.venus.tv.R;

import app.dns.AppConfig;
import app.dns.ServerRequests;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * EPG日期列表请求回调
 */
public class DateListCallback implements ServerRequests.RequestCallback {

    private final MyPlayerActivity activity;

    public DateListCallback(MyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            AppConfig.logStep("step:Date List " + response);
            if (activity.isFinishing()) {
                return;
            }

            // A non-empty list means an earlier response already filled it, so later responses
            // return here instead of appending duplicates.
            if (MyPlayerActivity.getEpgDates(activity).size() > 0) {
                return;
            }

            Gson gson = new Gson();
            final EpgDateBean dateBean = gson.fromJson(response, new DateListTypeToken(this).getType());
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
            // AppConfig.timestampQ is added to the device clock, so "today" follows that offset
            // and not the raw local time.
            Date date = new Date(System.currentTimeMillis() + AppConfig.timestampQ);
            String currentDate = formatter.format(date);
            List<EpgDateBean.DataBean.DatelistBean> dateList = dateBean.getData().getDatelist();
            int count = dateList.size();

            for (int idx = count - 1; idx >= 0; --idx) {
                EpgDateBean.DataBean.DatelistBean item = dateList.get(idx);
                if (item.getDate().equals(currentDate)) {
                    item.setWeek(activity.getResources().getString(R.string.epg_item_date_today));
                    // Example: with 7 dates and a match at idx 4, the position in the reversed
                    // list is 7 - 1 - 4 = 2.
                    MyPlayerActivity.setEpgIndex(activity, count - 1 - idx);
                    MyPlayerActivity.setTodayEpgIndex(activity, MyPlayerActivity.getEpgIndex(activity));
                }
                MyPlayerActivity.getEpgDates(activity).add(item);
            }
            MyPlayerActivity.getMainHandler(activity).sendEmptyMessage(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        // 失败时不执行任何操作
    }
}
