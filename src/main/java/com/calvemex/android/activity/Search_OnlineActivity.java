/*
 * Online keyboard search: keys of an on-screen keypad (letters, digits, back, clear, space) edit
 * the text, which is searched 300 ms after the last key. The programmes found are grouped by
 * category (list on the left), the chosen category's programmes fill the grid, their titles are
 * offered as keywords, and each search is kept in the history list. A programme's click opens its
 * detail page.
 */
package com.calvemex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvemex.android.model.SearchResModel_Speech;
import com.calvemex.android.newhome.NewSearchActivity;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.VodProgram;
import com.google.gson.Gson;
import com.yby.v13.venus.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.home.ui.newhome.adapter.ProgramGridAdapter;
import app.dns.AppConfig;
import app.dns.ServerRequests;
import app.startup.SearchFocusListener;
import app.startup.SearchOnlineHandler;
import app.startup.SearchOnlineHistoryItemClickListener;
import app.startup.SearchOnlineKeypadListener;
import app.startup.SearchOnlineSecondListClickListener;
import app.startup.SearchOnlineSettingsClickListener;

/**
 * Keypad search screen. Its state is public and mostly reached through static helpers that take
 * the activity, so the listener and handler classes built in onCreate can read and change it.
 * showResults rebuilds cidMap, categories and categoryNames together, and they stay aligned by
 * index.
 */
public class Search_OnlineActivity extends Activity {
    /**
     * One keypad chip is inflated per character in this order, so the keypad shows the 26 letters
     * and then the 10 digits.
     */
    public static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public Context mContext;
    public EditText enter_txt;
    public List<String> historyList = new ArrayList<>();
    public List<String> keywordList = new ArrayList<>();
    public TextAdapter keywordAdapter, historyAdapter, categoryAdapter;
    public List<SearchResModel_Speech.ResProgram> resultList = new ArrayList<>();
    /**
     * Maps a category id to its programmes; as a LinkedHashMap it keeps the categories in the
     * order they first appear in the results.
     */
    public Map<Integer, List<SearchResModel_Speech.ResProgram>> cidMap = new LinkedHashMap<>();
    public List<Search_OnlineSpeechActivity.Category> categories = new ArrayList<>();
    public List<String> categoryNames = new ArrayList<>();
    public ProgramGridAdapter secondAdapter;
    public SearchOnlineHandler handler;
    /**
     * focusedKey is the key that onViewFocused last highlighted, kept so its background can be
     * cleared when another key gains focus.
     */
    public View loadingLayout, resultLayout, errorLayout, focusedKey;
    public TextView titleText;
    /**
     * pageCount holds the item count of the grid shown, which showResultTitle prints; currentPage
     * is reset to 0 on each new result.
     */
    public int pageCount, currentPage;
    /**
     * Set before each keypad edit and cleared by search, so only keypad edits schedule a search;
     * text changed any other way leaves no pending search.
     */
    public boolean userInput;
    /**
     * A single Runnable instance, so removeCallbacks in the text watcher can find and cancel the
     * search posted before.
     */
    public final Runnable searchTask = this::search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_online);
        mContext = this;
        handler = new SearchOnlineHandler(this);
        enter_txt = findViewById(R.id.enter_txt);
        loadingLayout = findViewById(R.id.online_loading);
        resultLayout = findViewById(R.id.online_result);
        errorLayout = findViewById(R.id.online_error);
        titleText = findViewById(R.id.online_title);
        SearchOnlineKeypadListener keypad = new SearchOnlineKeypadListener(this);
        SearchFocusListener focus = new SearchFocusListener(this);
        // Back, clear and space share one keypad listener and one focus listener, and the letter
        // keys use the same focus listener.
        for (int id : new int[]{R.id.linear_back_online, R.id.linear_clear_online, R.id.linear_space_online}) {
            findViewById(id).setOnClickListener(keypad);
            findViewById(id).setOnFocusChangeListener(focus);
        }
        LinearLayout keys = findViewById(R.id.online_keys);
        for (char c : KEYS.toCharArray()) {
            TextView key = (TextView) LayoutInflater.from(this).inflate(R.layout.item_filter_chip, keys, false);
            key.setText(String.valueOf(c));
            key.setOnFocusChangeListener(focus);
            // The flag is raised before the append, because the append fires the text watcher at
            // once and the watcher reads the flag.
            key.setOnClickListener(v -> {
                onUserInput(this);
                enter_txt.append(((TextView) v).getText());
            });
            keys.addView(key);
        }
        keywordAdapter = new TextAdapter(keywordList);
        historyAdapter = new TextAdapter(historyList);
        categoryAdapter = new TextAdapter(categoryNames);
        secondAdapter = new ProgramGridAdapter(mContext, null);
        ((ListView) findViewById(R.id.online_keywords)).setAdapter(keywordAdapter);
        ListView history = findViewById(R.id.online_history);
        history.setAdapter(historyAdapter);
        history.setOnItemClickListener(new SearchOnlineHistoryItemClickListener(this));
        ListView category = findViewById(R.id.online_categories);
        category.setAdapter(categoryAdapter);
        category.setOnItemClickListener(new SearchOnlineSecondListClickListener(this));
        GridView grid = findViewById(R.id.online_grid);
        grid.setAdapter(secondAdapter);
        // The clicked programme's fields are packed into a VodProgram extra for the player, with
        // the numeric ones turned to strings by concatenating "".
        grid.setOnItemClickListener((parent, view, position, id) -> {
            SearchResModel_Speech.ResProgram result = (SearchResModel_Speech.ResProgram) parent.getItemAtPosition(position);
            startActivity(new Intent(this, BaseVideoViewActivity.class).putExtra("isAuto", "0").putExtra("intent_param1",
                    new VodProgram(result.getS() + "", result.getTitle(), result.getL(), result.getNumber() + "", result.getSource())));
        });
        findViewById(R.id.online_settings).setOnClickListener(new SearchOnlineSettingsClickListener(this));
        enter_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keypad edit cancels the pending search and posts a new one, so keys typed
                // at 0, 100 and 250 ms lead to a single search at 550 ms.
                if (userInput) {
                    handler.removeCallbacks(searchTask);
                    handler.postDelayed(searchTask, 300);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending searchTask and any queued messages, so none of them runs after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /** Searches the text; results and failures come back through the handler. */
    public final void search() {
        // Cleared first, so later edits schedule a search only once a key raises the flag again;
        // an empty or blank text returns without a request.
        userInput = false;
        // Kept as a final local, so the callback records in history the text that was searched,
        // even if the field has changed since.
        final String keyword = enter_txt.getText().toString().trim();
        if (keyword.isEmpty()) {
            return;
        }
        handler.sendEmptyMessage(1);
        // Passes 0, 1 and 100 in the positions where requestSpeechPage passes 0 and then its page
        // and size.
        NewSearchActivity.requestSearch(AppConfig.all_search, keyword, 0, 1, 100, new ServerRequests.RequestCallback() {
            @Override
            public void onSuccess(String json) {
                showResults(keyword, new Gson().fromJson(json, SearchResModel_Speech.class).getData());
            }

            @Override
            public void onFailure(String message) {
                handler.sendEmptyMessage(2);
                // Message 2 is sent on every failure; message 4 also follows unless the failure
                // text contains "Code:2004".
                if (message == null || !message.contains("Code:2004")) {
                    handler.sendEmptyMessage(4);
                }
            }
        });
    }

    /**
     * Rebuilds the grouping from the results. For cids 5, 3, 5, cidMap becomes {5: [first, third],
     * 3: [second]}, categories and categoryNames hold 5 then 3 with names like "type-5", and the
     * grid shows category 5.
     */
    public final void showResults(String keyword, List<SearchResModel_Speech.ResProgram> found) {
        cidMap.clear();
        categories.clear();
        categoryNames.clear();
        // keywordList gets a new list that holds every title found, one per programme, in result
        // order.
        keywordList = new ArrayList<>();
        for (SearchResModel_Speech.ResProgram result : found) {
            if (!cidMap.containsKey(result.getCid())) {
                cidMap.put(result.getCid(), new ArrayList<>());
                categories.add(new Search_OnlineSpeechActivity.Category(result.getCid(), result.getType() + "-" + result.getCid()));
                categoryNames.add(result.getType() + "-" + result.getCid());
            }
            cidMap.get(result.getCid()).add(result);
            keywordList.add(result.getTitle());
        }
        categoryAdapter.notifyDataSetChanged();
        handler.sendEmptyMessage(666);
        // Removing first and then inserting at the front keeps one copy of each keyword: ["b",
        // "a"] becomes ["a", "b"] after searching "a".
        historyList.remove(keyword);
        historyList.add(0, keyword);
        historyAdapter.notifyDataSetChanged();
        // resultList is the very list stored in cidMap, which getSearchScope relies on when it
        // compares by identity.
        resultList = cidMap.get(categories.get(0).getCid());
        secondAdapter.setData(resultList);
        secondAdapter.notifyDataSetChanged();
        // The count is the first category's programme count, so with 7 programmes the title reads
        // "type-5: abc (7)".
        setPageCount(this, secondAdapter.getCount());
        setCurrentPage(this, 0);
        showResultTitle(this, keyword, categoryNames.get(0));
    }

    /**
     * Only one key is highlighted at a time: the previous key goes back to transparent before the
     * new one turns dark gray.
     */
    public static void onViewFocused(Search_OnlineActivity activity, View view) {
        if (activity.focusedKey != null) {
            activity.focusedKey.setBackgroundColor(Color.TRANSPARENT);
        }
        activity.focusedKey = view;
        view.setBackgroundColor(Color.DKGRAY);
    }

    public static View getLoadingLayout(Search_OnlineActivity activity) {
        return activity.loadingLayout;
    }

    public static View getResultLayout(Search_OnlineActivity activity) {
        return activity.resultLayout;
    }

    public static View getErrorLayout(Search_OnlineActivity activity) {
        return activity.errorLayout;
    }

    /** The next text change comes from the keypad, so it is searched. */
    public static void onUserInput(Search_OnlineActivity activity) {
        activity.userInput = true;
    }

    public static Map<Integer, List<SearchResModel_Speech.ResProgram>> getCidMap(Search_OnlineActivity activity) {
        return activity.cidMap;
    }

    public static List<Search_OnlineSpeechActivity.Category> getCategories(Search_OnlineActivity activity) {
        return activity.categories;
    }

    public static ProgramGridAdapter getSecondAdapter(Search_OnlineActivity activity) {
        return activity.secondAdapter;
    }

    public static void setPageCount(Search_OnlineActivity activity, int count) {
        activity.pageCount = count;
    }

    public static void setCurrentPage(Search_OnlineActivity activity, int page) {
        activity.currentPage = page;
    }

    /** Titles the grid "category: keyword (count)" and shows it. */
    public static void showResultTitle(Search_OnlineActivity activity, String keyword, String scope) {
        // Reads pageCount, so setPageCount must run before this for the count to match the grid.
        activity.titleText.setText(scope + ": " + keyword + " (" + activity.pageCount + ")");
        activity.handler.sendEmptyMessage(3);
    }

    /**
     * Trimmed in the same way as the text that search() sends.
     */
    public static String getSearchKeyword(Search_OnlineActivity activity) {
        return activity.enter_txt.getText().toString().trim();
    }

    /** The name of the category whose programmes the grid shows. */
    public static String getSearchScope(Search_OnlineActivity activity) {
        // Looks for the category whose list in cidMap is the same object as resultList, and
        // returns the name at the same index. Before any search, resultList is the initial empty
        // list, no category matches, and "" is returned.
        for (int i = 0; i < activity.categories.size(); i++) {
            if (activity.cidMap.get(activity.categories.get(i).getCid()) == activity.resultList) {
                return activity.categoryNames.get(i);
            }
        }
        return "";
    }

    /** The settings key opens the input-method picker. */
    public static void onSettingsClick(Search_OnlineActivity activity, View view) {
        // Only sends message 777; the view argument is not read.
        activity.handler.sendEmptyMessage(777);
    }

    /** Rows of text (keywords, history, categories). */
    public class TextAdapter extends BaseAdapter {
        /**
         * The list passed in is kept by reference, so changes to it show after
         * notifyDataSetChanged; setData swaps it for another list.
         */
        public List<String> data;

        public TextAdapter(List<String> data) {
            this.data = data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the row positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one and inflates a new one otherwise; each row
            // is a single TextView.
            TextView text = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.item_second_left, parent, false));
            text.setText(data.get(position));
            return text;
        }
    }
}
