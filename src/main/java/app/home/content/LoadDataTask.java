/*
 * Chooses where a home tab's content comes from, based on the fragment's tab code. Tab "1111"
 * loads the playback cache. Tab "2222" uses the classify list cached under home_live_cache, or
 * requests it from the network. Tab "8888" replays the cached tuijian8888 JSON as message 104. Any
 * other code uses its per-tab cache or fetches main_<code>_zh_CN.json and hands the reply to
 * HomeItemCallback, and both of those paths reach the fragment through postVodMessage.
 */
package app.home.content;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.live.palyer.model.Model_Classify;
import com.calvemex.android.model.Vod1Content;

import app.dns.support.HostIpDns;
import app.util.JsonUtils;
import app.util.PrefsStore;

import app.dns.AppConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.List;

public class LoadDataTask implements Runnable {
    public final HomeContentFragment fragment;

    public LoadDataTask(HomeContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null tab code sends message 101 and stops before any cache or network access.
        if (HomeContentFragment.getTabCode(fragment) == null) {
            HomeContentFragment.getMessageHandler(fragment).sendEmptyMessage(101);
            return;
        }
        // With no attached activity, the run ends without loading anything or sending a message.
        if (fragment.getActivity() == null) {
            return;
        }
        String tabCode = HomeContentFragment.getTabCode(fragment);
        int liveFlag = -1;
        // switch on the tab code: "1111" -> 0, "2222" -> 1
        switch (tabCode.hashCode()) {
            // Each case matches a hash value and then confirms it with equals, so a different code
            // with the same hash leaves liveFlag at -1.
            case 1508416:
                if (tabCode.equals("1111")) {
                    liveFlag = 0;
                    break;
                }
                break;
            case 1539200:
                if (tabCode.equals("2222")) {
                    liveFlag = 1;
                    break;
                }
                break;
        }
        if (liveFlag == 0) {
            HomeContentFragment.loadPlaybackCache(fragment);
        } else if (liveFlag == 1) {
            try {
                List<Model_Classify> list = PrefsStore.getList("home_live_cache", Model_Classify.class);
                // A null or empty cached list falls back to the network request, and so does a
                // process that has no channels yet (the cache holds only the classifies, the
                // player needs the channels). Otherwise the list is appended to the fragment's
                // classify list before loadHistoryLive runs.
                if (list != null && !list.isEmpty() && !MyApplication.getInstance().liveProgramList.isEmpty()) {
                    AppConfig.logStep("step:load live data from cache");
                    HomeContentFragment.getClassifyList(fragment).addAll(list);
                    HomeContentFragment.loadHistoryLive(fragment);
                } else {
                    AppConfig.logStep("step:load live data from Net");
                    HomeContentFragment.requestLiveList(fragment);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else if ("8888".equals(HomeContentFragment.getTabCode(fragment))) {
            String cache = PrefsStore.getString("tuijian8888", "");
            // The home screen's recommend prefetch (RecommendCallback) writes the cache: wait for
            // it up to ten seconds; a cache still empty then ends the run without any message.
            try {
                for (int i = 0; i < 100 && TextUtils.isEmpty(cache); i++) {
                    Thread.sleep(100);
                    cache = PrefsStore.getString("tuijian8888", "");
                }
            } catch (InterruptedException e) {
                return;
            }
            if (TextUtils.isEmpty(cache)) {
                return;
            }
            Vod1Content vods = JsonUtils.fromJson(cache, Vod1Content.class);
            Message msg = Message.obtain();
            msg.what = 104;
            Bundle bundle = new Bundle();
            bundle.putParcelable("msgBundleKeyItemVod", vods);
            msg.setData(bundle);
            HomeContentFragment.getMessageHandler(fragment).sendMessage(msg);
        } else {
            // Example: tab code 5 gives the key 5_zh_CN, which is both the cache key and part of
            // the URL main_5_zh_CN.json.
            String cacheKey = HomeContentFragment.getTabCode(fragment) + "_zh_CN";
            String itemCache = PrefsStore.getString(cacheKey, "");
            if (!TextUtils.isEmpty(itemCache)) {
                AppConfig.logStep("step_8 Get Item Select From Cache,ID=" + HomeContentFragment.getTabCode(fragment));
                HomeContentFragment.postVodMessage(fragment, itemCache);
                // A cache hit returns here, so no request is made while cached data exists.
                return;
            }
            String url = AppConfig.home_content + "main_" + cacheKey + ".json";
            AppConfig.logStep("step_8: Get Item Select Url=" + url);
            if (!url.startsWith("http")) {
                return;
            }
            OkHttpClient.Builder builder = HomeContentFragment.getHttpClient().newBuilder();
            builder.dns(new HostIpDns(true));
            OkHttpClient client = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.get();
            // cacheKey becomes the callback's cache key, so a successful reply is stored under the
            // same key that is read above.
            client.newCall(requestBuilder.build()).enqueue(new HomeItemCallback(this, cacheKey));
        }
    }
}
