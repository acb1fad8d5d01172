/*
 * Shows a replay (catch-up TV) screen with four linked views: a category menu, a channel list, a
 * row of dates and a program list. onCreate calls initView to bind the views and listeners, then
 * fills the menus from the cached list under "listKey" if there is one, then asks the server for
 * remote config. populateMenus picks the category and channel named in the launch Intent and ends
 * by requesting dates. Choosing a channel or date goes through loadPrograms, which uses
 * programCache keyed by channel rid plus date, or else fetches from the server and shows the
 * loading animation. The listener, callback and handler objects all get this activity and work
 * through its public fields.
 */
package com.jalderen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvemex.android.model.TvListBean;
import com.jalderen.model.DateModel;
import com.jalderen.model.ItemModel;
import com.jalderen.model.PBVodVideo;
import com.jalderen.player.NewPBMyPlayerActivity;
import com.yby.v13.venus.tv.R;

import app.startup.core.AppConstants;
import app.auth.net.AesDecryptor;
import app.dns.AppConfig;
import app.dns.RequestUtils;
import app.dns.ServerRequests;
import com.google.gson.Gson;
import app.common.log.ErrorLog;
import app.playback.adapter.ChannelAdapter;
import app.playback.ChannelClickListener;
import app.playback.ChannelFocusListener;
import app.playback.ChannelSelectListener;
import app.playback.adapter.DateAdapter;
import app.playback.DateCallback;
import app.playback.DateClickListener;
import app.playback.DateListTypeToken;
import app.playback.adapter.MenuAdapter;
import app.playback.MenuClickListener;
import app.playback.MenuFocusListener;
import app.playback.MenuSelectListener;
import app.playback.ListTypeToken;
import app.playback.ActivityHandler;
import app.playback.adapter.ProgramAdapter;
import app.playback.ProgramCallback;
import app.playback.ProgramClickListener;
import app.playback.ProgramSelectListener;
import app.playback.RemoteConfigCallback;
import app.playback.UpdateRunnable;
import app.playback.cache.CacheStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 回看界面
 *
 */
public class PlayBackActivity extends Activity {
  /**
   * Dates shown in dateGrid; loadPrograms and fetchPrograms read it by index, so it must be filled
   * before any program load.
   */
  public List<DateModel> dateList;

  public GridView dateGrid;
  public ListView channelList;

  public MenuAdapter menuAdapter;
  public DateAdapter dateAdapter;
  public ChannelAdapter channelAdapter;
  public ProgramAdapter programAdapter;
  /**
   * Programs for the current channel and date; playProgram builds the player's video list from it,
   * and a cache hit swaps in the list held by programCache.
   */
  public List<ItemModel.Data> programs = new ArrayList<>();
  public ListView programList;

  public ListView menuList;

  /**
   * Rid of the channel whose programs are loaded; selectChannel compares against it to skip
   * reloading the same channel.
   */
  public String selectedRid = null;
  public ImageView loadingImage;
  public String countryCode;

  public CacheStore cacheStore;
  public List<TvListBean.Tvlist> channels;

  public List<TvListBean> categories;
  /**
   * Date position of the last loadPrograms call; stays -1 until the first load.
   */
  public int dateIndex = -1;
  /**
   * Program lists keyed by rid followed by the date string, e.g. rid "A" and date "D" give key
   * "AD".
   */
  public HashMap<String, List<ItemModel.Data>> programCache = new HashMap<>();
  public String adJson = null;
  /**
   * Cleared only when the cached category list decrypts to a non-empty string in onCreate.
   */
  public boolean needsNetwork = true;

  /**
   * Category index matched from the Intent's className; stays 0 when nothing matches.
   */
  public int categoryIndex;
  public int channelIndex;
  public String channelName;
  public String className;
  public final int codeFirst = 100;

  public final int codeSecond = 101;

  public final int codeThird = 102;

  public final int codeFourth = 103;

  public Handler mHandler = new ActivityHandler(this);

  /**
   * 选择菜单事件
   */
  public AdapterView.OnItemSelectedListener mOnItemSelectedListener = new MenuSelectListener(this);


  /**
   * 选中列表事件
   */
  public AdapterView.OnItemSelectedListener channelSelectListener = new ChannelSelectListener(this);

  /**
   * 点击事件
   */
  public AdapterView.OnItemClickListener programClickListener = new ProgramClickListener(this);

  /**
   * 节目选中事件
   *
   */
  public AdapterView.OnItemSelectedListener programSelectListener = new ProgramSelectListener(this);
  /**
   * date事件
   */
  public AdapterView.OnItemClickListener dateClickListener = new DateClickListener(this);

  /**
   * 频道列表点击事件
   */
  public AdapterView.OnItemClickListener channelClickListener = new ChannelClickListener(this);

  /**
   * 菜单点击事件
   */
  public AdapterView.OnItemClickListener menuClickListener = new MenuClickListener(this);
  /**
   * 选中频道
   */
  public final void selectChannel(int position) {
    // Reloads only when the rid changes, and always starts from date index 0; position must be
    // within channels.
    if (channels != null && channels.size() > 0) {
      TvListBean.Tvlist data = channels.get(position);
      if (!data.getRid().equals(selectedRid)) {
        selectedRid = data.getRid();
        /*** 刷新节目信息*/
        loadPrograms(selectedRid,0);
      }

    }
  }
  /**
   * Hands the whole program list plus the chosen position to the player, so it can move between
   * programs of the same day.
   */
  public final void playProgram(int position) {
    ArrayList<PBVodVideo> vodVideoList=new ArrayList<>();
    for (ItemModel.Data data:programs){
      PBVodVideo pbVideo=new PBVodVideo();
      String url=data.getUrl();
      String[] parts = url.split("/");
      pbVideo.setChannelId(parts[3]);
      pbVideo.setLink("11");
      pbVideo.setName(data.getName());
      pbVideo.setStreamip(parts[2]);
      pbVideo.setType("mp4");
      pbVideo.setUrl(url);
      vodVideoList.add(pbVideo);
    }
    ComponentName pbCName = new ComponentName( PlayBackActivity.this, NewPBMyPlayerActivity.class);
    try {
      Intent intent = new Intent();
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Reads the name from programs, so position must also be valid for that list.
      intent.putExtra("programName", programs.get(position).getName());
      intent.putExtra("videolist", vodVideoList);
      intent.putExtra("index", position);
      //用于判断是电视还是平板
      intent.putExtra("tvOrPad", AppConstants.tvOrPad);
      intent.putExtra("Adjson",adJson);
      //记录现在播放的频道
      intent.putExtra("now_rid", selectedRid);
      //传参数日期：
      intent.putExtra("mDate",new Gson().toJson(dateList));
      //节目表
      intent.putExtra("listContent",new Gson().toJson(programs));
      intent.setComponent(pbCName);
      startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public final void loadRemoteConfig() {
    // The request suffix is "_" plus the country code, e.g. "_XX", or empty when no code is known.
    ServerRequests.fetchLeftData(!TextUtils.isEmpty(countryCode) ? "_" + countryCode : ""
            , false, new RemoteConfigCallback(this));
  }

  public final void loadDatesFromCache() {
    try {
      // Any failure here, including a missing or unreadable cache entry, is caught and printed,
      // leaving the dates unchanged.
      String data = AesDecryptor.decrypt(cacheStore.getString("date_list_key"), AppConfig.tokenF);
      if (!TextUtils.isEmpty(data)) {
        List dateListCache = new Gson().fromJson(data, new DateListTypeToken(PlayBackActivity.this).getType());
        if (dateListCache != null && dateListCache.size() > 0) {
          dateList = dateListCache;
          if (dateList != null && dateList.size() > 0) {
            // One column per date puts every date in a single row.
            dateGrid.setNumColumns(dateList.size());
            dateAdapter = new DateAdapter(this, dateList);
            dateGrid.setAdapter(dateAdapter);
            // Loads the programs of the channel at channelIndex (the preset one, else 0) for date 0,
            // unless that channel's rid is already selected.
            selectChannel(channelIndex);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void getDate() {
    ServerRequests.fetchServerDate(!TextUtils.isEmpty(countryCode) ? "_" + countryCode : "", false, new DateCallback(this));
  }

  public final void applySelectors() {
    channelList.setSelector(R.drawable.list_selector_star);
    menuList.setSelector(R.drawable.list_selector_star);
    programList.setSelector(R.drawable.list_selector_star);
    dateGrid.setSelector(R.drawable.list_selector_star);
  }

  public final void populateMenus() {
    // A null category list leaves every view empty and skips the date request.
    if (categories == null) {
      ErrorLog.log("data is null");
      return;
    }
    menuAdapter = new MenuAdapter(this, categories);
    menuList.setAdapter(menuAdapter);
    //菜单列表
    if (!(className == null || "".equals(className))) {
      // If no category name matches, channels and categoryIndex keep their earlier values.
      for (int i = 0; i < categories.size(); i++) {
        if (className.equals(categories.get(i).getName())) {
          channels = categories.get(i).getTvlist();
          categoryIndex = i;
          menuAdapter.setSelectedPosition(categoryIndex); // 选中
          break;
        }
      }
    } else {
      // An empty categories list makes this get(0) throw.
      channels = categories.get(0).getTvlist();
    }
    //频道列表
    channelAdapter = new ChannelAdapter(this, channels);
    channelList.setAdapter(channelAdapter);
    if (channels != null && channels.size() > 0) {
      channelList.requestFocus();
      if (!TextUtils.isEmpty(channelName)) {
        // If no channel name matches, channelIndex keeps its earlier value (0 at first).
        for (int i = 0; i < channels.size(); i++)   {
          if (channelName.equals(channels.get(i).getName())) {
            channelIndex = i;
            break;
          }
        }
        channelList.setSelection(channelIndex);
      } else {
        channelList.setSelection(0);
      }
    }
    //获取日期
    getDate();
  }

  public final void updateProgramList() {
    // runOnUiThread runs at once when already on the UI thread and posts otherwise, so this can be
    // called from any thread.
    runOnUiThread(new UpdateRunnable(this));
  }

  public final void initView() {
    Intent intent = getIntent();
    className = intent.getStringExtra("className"); // 选菜单
    channelName = intent.getStringExtra("channelName");//选频道
    loadingImage = (ImageView) findViewById(R.id.loading_anim);
    AnimationDrawable drawable = (AnimationDrawable) loadingImage.getBackground();
    drawable.start();
    // cacheStore is created here, so onCreate must call initView before it reads the cache.
    cacheStore = new CacheStore(this);
    menuList = (ListView) findViewById(R.id.main_listmenu);
    menuList.setOnItemClickListener(menuClickListener);
    // The menu's selections of the first second, such as the first row's when populateMenus sets
    // the adapter, don't reach mOnItemSelectedListener, so the preset category stays.
    menuList.postDelayed(() -> menuList.setOnItemSelectedListener(mOnItemSelectedListener), 1000);
    menuList.setOnFocusChangeListener(new MenuFocusListener(this));

    dateGrid = (GridView) findViewById(R.id.main_date);
    channelList = (ListView) findViewById(R.id.main_leftmenu);
    programList = (ListView) findViewById(R.id.main_list_content);
    programList.setOnItemClickListener(programClickListener);
    channelList.setOnItemClickListener(channelClickListener);
    // Selections made during the first second, including those set by populateMenus in onCreate,
    // don't reach channelSelectListener.
    channelList.postDelayed(() -> channelList.setOnItemSelectedListener(channelSelectListener), 1000);
    channelList.setOnFocusChangeListener(new ChannelFocusListener(this));
    dateGrid.setOnItemClickListener(dateClickListener);
    programList.setOnItemSelectedListener(programSelectListener);
    //焦点移动方向设置
    programList.setNextFocusUpId(R.id.main_date);
    programList.setNextFocusLeftId(R.id.main_leftmenu);
    // Up, down and left all point back to the menu, so focus can leave it only by moving right to
    // the channel list.
    menuList.setNextFocusUpId(R.id.main_listmenu);
    menuList.setNextFocusDownId(R.id.main_listmenu);
    menuList.setNextFocusLeftId(R.id.main_listmenu);
    menuList.setNextFocusRightId(R.id.main_leftmenu);
    channelList.setNextFocusUpId(R.id.main_leftmenu);
    channelList.setNextFocusDownId(R.id.main_leftmenu);
    channelList.setNextFocusLeftId(R.id.main_listmenu);
    // With a channel preset, the menu gets focus and the matched category after 500 ms, once
    // populateMenus has set categoryIndex.
    if (!TextUtils.isEmpty(channelName)) {
      menuList.postDelayed(() -> {
                applySelectors();
                menuList.setSelection(categoryIndex);
                menuList.requestFocus();
              }
              , 500);
    } else {
      applySelectors();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_playback);
    initView();
    // countryCode must be set before loadRemoteConfig, which adds it to the request.
    countryCode = RequestUtils.getCountryCode();
    try {
      String data = AesDecryptor.decrypt(cacheStore.getString("listKey"), AppConfig.tokenF);
      if (!TextUtils.isEmpty(data)) {
        needsNetwork = false;
        categories = new Gson().fromJson(data, new ListTypeToken(this).getType());
        populateMenus();
      }

    } catch (Exception e) {
      // A failed cache read leaves the menus empty; the remote config request below still runs.
      needsNetwork = true;
      e.printStackTrace();
    }
    loadRemoteConfig();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_DOWN:
        //选中第一项
        if (menuList != null && menuList.isFocused() && menuList.getCount() > 0) {
          menuList.setSelection(0);
        }
        if (channelList != null && channelList.isFocused() && channelList.getCount() > 0) {
          channelList.setSelection(0);
        }

        break;
      case KeyEvent.KEYCODE_DPAD_UP:
        //选中最后一项
        if (menuList != null && menuList.isFocused() && menuList.getCount() > 0) {
          menuList.setSelection(menuList.getCount() - 1);
        }

        if (channelList != null && channelList.isFocused() && channelList.getCount() > 0) {
          channelList.setSelection(channelList.getCount() - 1);
        }
        break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        // Right from the menu moves focus to the channel list only when the channel adapter
        // reports a current position of 0 or more.
        if (menuList.isFocused() && channelAdapter.getCurrentPosition() >= 0) {
          channelList.setSelection(channelAdapter.getCurrentPosition());
          channelList.requestFocus();
          return true;
        }
        break;
      case KeyEvent.KEYCODE_DPAD_LEFT:
        // Left from the channel list returns to the menu's current category and consumes the key.
        if (channelList.isFocused()) {
          menuList.setSelection(menuAdapter.getCurrentPosition());
          menuList.requestFocus();
          return true;
        }
        // Left from the dates or programs jumps back to the current channel rather than to the
        // nearest view.
        if ((dateGrid.isFocused() || programList.isFocused())) {
          if (channelAdapter.getCurrentPosition() >= 0) {
            channelList.setSelection(channelAdapter.getCurrentPosition());
            channelList.requestFocus();
            return true;
          }
        }
        break;
    }
    return super.onKeyDown(keyCode, event);
  }

  public final void loadPrograms(String channelRid, int index) {
    // Recorded before the lookup, so it changes even when the date lookup throws.
    dateIndex = index;
    try {
      // A null dateList or an index out of range throws here; the catch only prints it, so no
      // programs load.
      String date = dateList.get(index).getDate();
      String key = channelRid + date;
      //从缓存里拿,查看当天所有节目
      if (programCache.get(key) == null) { // 不存在 获取当天节目表
        fetchPrograms(date, index,channelRid);
      } else { // 存在获取缓存中的节目表
        // A cache hit reuses the stored list itself and needs no request or loading animation.
        programs = programCache.get(key);
        updateProgramList();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //获取当天频道所有节目
  public final void fetchPrograms(String date, int index, String channelRid) {
    // Clears the shown programs and shows the loading animation until ProgramCallback, given the
    // rid and date, handles the reply.
    programs = new ArrayList<>();
    loadingImage.setVisibility(View.VISIBLE);
    ServerRequests.fetchRightData(false,
            new ProgramCallback(this, channelRid, date),
            dateList.get(index).getDate(), channelRid
    );
  }

}
