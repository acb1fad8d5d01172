/*
 * Speech search: the spoken text (extra "keyword") is searched at once, and the programmes found
 * are grouped by category: the categories fill the list on the left, the chosen category's
 * programmes fill the four-column grid, with "position/total" below it.
 */
package com.calvemex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvemex.android.model.SearchResModel_Speech;
import com.calvemex.android.newhome.NewSearchActivity;
import com.google.gson.Gson;
import com.yby.v13.venus.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.home.ui.newhome.adapter.ProgramGridAdapter;
import app.dns.AppConfig;
import app.startup.SearchOnlineSpeechCallback;
import app.startup.SearchOnlineSpeechFocusListener;
import app.startup.SearchOnlineSpeechHandler;
import app.startup.SearchOnlineSpeechItemSelectedListener;
import app.startup.SearchOnlineSpeechItemClickListener;
import app.startup.SearchOnlineSpeechKeyListener;

/**
 * Speech search screen. As in the keypad screen, its state is public and exposed through static
 * helpers that take the activity, so the handler, callback and listeners built in onCreate drive
 * the flow. onSpeechResult rebuilds categories and cidMap together and sets resultList to one of
 * cidMap's lists.
 */
public class Search_OnlineSpeechActivity extends Activity {
    public Context mContext;
    public Handler handler;
    public String query;
    public ListView speechList;
    public GridView speechGrid;
    public View idleView, listeningView, resultView;
    public TextView countText;
    public CategoryAdapter categoryAdapter;
    public ProgramGridAdapter gridAdapter;
    /**
     * The programmes of the chosen category, shared with gridAdapter through setData.
     */
    public List<SearchResModel_Speech.ResProgram> resultList = new ArrayList<>();
    public Map<Integer, List<SearchResModel_Speech.ResProgram>> cidMap = new LinkedHashMap<>();
    public List<Category> categories = new ArrayList<>();
    /**
     * lastListIndex is the category row last chosen, totalCount is the grid's item count that
     * showPosition shows, and currentPage is a grid position kept across category changes.
     */
    public int lastListIndex, totalCount, currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_speech);
        mContext = this;
        handler = new SearchOnlineSpeechHandler(this);
        idleView = findViewById(R.id.speech_idle);
        listeningView = findViewById(R.id.speech_listening);
        resultView = findViewById(R.id.speech_result);
        countText = findViewById(R.id.speech_count);
        speechList = findViewById(R.id.speech_list);
        speechGrid = findViewById(R.id.speech_grid);
        categoryAdapter = new CategoryAdapter();
        gridAdapter = new ProgramGridAdapter(mContext, null);
        speechList.setAdapter(categoryAdapter);
        speechGrid.setAdapter(gridAdapter);
        // The grid and the category list share one selected listener and one click listener.
        SearchOnlineSpeechItemSelectedListener selected = new SearchOnlineSpeechItemSelectedListener(this);
        speechGrid.setOnItemSelectedListener(selected);
        speechList.setOnItemSelectedListener(selected);
        SearchOnlineSpeechItemClickListener click = new SearchOnlineSpeechItemClickListener(this);
        speechGrid.setOnItemClickListener(click);
        speechList.setOnItemClickListener(click);
        speechGrid.setOnKeyListener(new SearchOnlineSpeechKeyListener(this));
        speechList.setOnFocusChangeListener(new SearchOnlineSpeechFocusListener(this));
        // The extra is read before the messages are sent, so the handler can fetch it through
        // getSpeechQuery; it is null if the starting intent has no "keyword" extra.
        query = getIntent().getStringExtra("keyword");
        // Messages 3 and then 1000 are queued in this order and handled after onCreate returns.
        handler.sendEmptyMessage(3);
        handler.sendEmptyMessage(1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none of them touches the screen after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public static Handler getHandler(Search_OnlineSpeechActivity activity) {
        return activity.handler;
    }

    public static ListView getSpeechListView(Search_OnlineSpeechActivity activity) {
        return activity.speechList;
    }

    public static GridView getSpeechGridView(Search_OnlineSpeechActivity activity) {
        return activity.speechGrid;
    }

    public static int getSpeechColumnCount(Search_OnlineSpeechActivity activity) {
        // The grid is taken to have 4 columns; this is a constant and is not read from the
        // GridView.
        return 4;
    }

    public static int getSpeechLastListIndex(Search_OnlineSpeechActivity activity) {
        return activity.lastListIndex;
    }

    public static CategoryAdapter getCategoryAdapter(Search_OnlineSpeechActivity activity) {
        return activity.categoryAdapter;
    }

    public static View getIdleView(Search_OnlineSpeechActivity activity) {
        return activity.idleView;
    }

    public static View getListeningView(Search_OnlineSpeechActivity activity) {
        return activity.listeningView;
    }

    public static View getResultView(Search_OnlineSpeechActivity activity) {
        return activity.resultView;
    }

    public static String getSpeechQuery(Search_OnlineSpeechActivity activity) {
        return activity.query;
    }

    public static void requestSpeechPage(Search_OnlineSpeechActivity activity, String query, int page, int size) {
        AppConfig.logStep("step:voice search " + query);
        // page and size are passed through unchanged, and the reply goes to a
        // SearchOnlineSpeechCallback that holds this activity.
        NewSearchActivity.requestSearch(AppConfig.all_search, query, 0, page, size, new SearchOnlineSpeechCallback(activity));
    }

    /** Groups the programmes found by category, shows the categories and the first one's grid. */
    public static void onSpeechResult(Search_OnlineSpeechActivity activity, String json) {
        SearchResModel_Speech model = new Gson().fromJson(json, SearchResModel_Speech.class);
        // Cleared before grouping so that categories from the previous reply do not linger.
        activity.cidMap.clear();
        activity.categories.clear();
        for (SearchResModel_Speech.ResProgram result : model.getData()) {
            // The first programme of each cid adds a category named type, "-" and cid, for example
            // "movie-12", which keeps the first-seen order.
            if (!activity.cidMap.containsKey(result.getCid())) {
                activity.cidMap.put(result.getCid(), new ArrayList<>());
                activity.categories.add(new Category(result.getCid(), result.getType() + "-" + result.getCid()));
            }
            activity.cidMap.get(result.getCid()).add(result);
        }
        activity.categoryAdapter.notifyDataSetChanged();
        // With no programmes, the list is refreshed empty and message 8 is sent, which leaves the
        // grid and the counters as they were.
        if (activity.categories.isEmpty()) {
            activity.handler.sendEmptyMessage(8);
            return;
        }
        setSelectedListIndex(activity, 0);
        // resultList becomes the first category's list object itself, and the grid shows it.
        setResultItems(activity, activity.cidMap.get(activity.categories.get(0).getCid()));
        activity.gridAdapter.setData(activity.resultList);
        activity.gridAdapter.notifyDataSetChanged();
        // The total is the first category's size, so with 3 programmes the counter reads "1/3".
        setTotalCount(activity, activity.gridAdapter.getCount());
        setCurrentPage(activity, 0);
        showPosition(activity, 0, activity.countText);
        // Message 2 is sent only after the grid and the counter are filled.
        activity.handler.sendEmptyMessage(2);
    }

    public static List<SearchResModel_Speech.ResProgram> getSpeechResultList(Search_OnlineSpeechActivity activity) {
        return activity.resultList;
    }

    public static void setSelectedListIndex(Search_OnlineSpeechActivity activity, int index) {
        activity.lastListIndex = index;
    }

    public static void setResultItems(Search_OnlineSpeechActivity activity, List<SearchResModel_Speech.ResProgram> items) {
        activity.resultList = items;
    }

    public static Map<Integer, List<SearchResModel_Speech.ResProgram>> getCidMap(Search_OnlineSpeechActivity activity) {
        return activity.cidMap;
    }

    public static List<Category> getCategories(Search_OnlineSpeechActivity activity) {
        return activity.categories;
    }

    public static ProgramGridAdapter getGridAdapter(Search_OnlineSpeechActivity activity) {
        return activity.gridAdapter;
    }

    public static void setTotalCount(Search_OnlineSpeechActivity activity, int count) {
        activity.totalCount = count;
    }

    public static void setCurrentPage(Search_OnlineSpeechActivity activity, int page) {
        activity.currentPage = page;
    }

    /** The grid position the list listeners show after a category change (the current one). */
    public static int getCurrentPage(Search_OnlineSpeechActivity activity) {
        return activity.currentPage;
    }

    public static TextView getCountText(Search_OnlineSpeechActivity activity) {
        return activity.countText;
    }

    /** Shows "position/total" of the grid. */
    public static void showPosition(Search_OnlineSpeechActivity activity, int position, TextView view) {
        // The position is zero-based, so position 0 of 12 shows "1/12"; with no items the text is
        // empty.
        view.setText(activity.totalCount == 0 ? "" : (position + 1) + "/" + activity.totalCount);
    }

    /** A category of the results (the left list's rows). */
    public static class Category {
        /**
         * cid is the key into cidMap; name is the row text, built from the type, "-" and the cid.
         */
        public final int cid;
        public final String name;

        public Category(int cid, String name) {
            this.cid = cid;
            this.name = name;
        }

        public int getCid() {
            return cid;
        }
    }

    /** The category list; the chosen row is marked, brighter while the list has focus. */
    public class CategoryAdapter extends BaseAdapter {
        public boolean focused;
        /**
         * Index of the marked row; it starts at 0 and changes only through setSelectedPosition.
         */
        public int selected;

        /**
         * Both setters redraw the list at once.
         */
        public void setFocusState(boolean focused) {
            this.focused = focused;
            notifyDataSetChanged();
        }

        public void setSelectedPosition(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.item_second_left, parent, false));
            text.setText(categories.get(position).name);
            // Rows other than the chosen one are gray; the chosen row is white while the list has
            // focus and yellow otherwise.
            text.setTextColor(position != selected ? Color.GRAY : focused ? Color.WHITE : Color.YELLOW);
            return text;
        }
    }
}
