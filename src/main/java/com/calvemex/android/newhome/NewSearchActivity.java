/*
 * Search screen: the text typed (or spoken, through SpeechReceiver) is searched 200 ms after the
 * last change, one page at a time, and the programmes found fill a grid; selecting near the end
 * of the grid loads the next page. Opened from the top menu and, with extra "id" (class id), from
 * the second-level page.
 */
package com.calvemex.android.newhome;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.calvemex.android.model.SearchResModel_Speech;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.yby.v13.venus.tv.R;

import java.util.ArrayList;
import java.util.List;

import app.home.ui.newhome.adapter.ProgramGridAdapter;
import app.dns.AppConfig;
import app.dns.ServerRequests;
import app.newhome.callback.SearchCallback;
import app.newhome.callback.SpeechItemClickListener;
import app.newhome.callback.SearchTextWatcher;
import app.newhome.callback.SpeechReceiver;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds the search state in public fields that are also exposed through the static accessors
 * below, which take the activity as their argument.
 */
public class NewSearchActivity extends Activity {
    /** Broadcast carrying recognised speech in extra "speech_content". */
    public static final String ACTION_SPEECH = "com.yby.v13.venus.tv.SPEECH";
    /**
     * Requested page size; a reply with fewer items than this makes showPage set hasMore false,
     * which stops paging.
     */
    public static final int PAGE_SIZE = 20;

    public Context mContext;
    public EditText searchInput;
    public TextWatcher textWatcher;
    public GridView resultGrid;
    public View loadMoreView, errorView;
    public ProgramGridAdapter resultAdapter;
    /**
     * Backing list handed to resultAdapter; it is only changed in place, never reassigned, and
     * each change is followed by notifyDataSetChanged.
     */
    public List<SearchResModel_Speech.ResProgram> resultList = new ArrayList<>();
    /**
     * classId is the "id" extra, or 0 when absent; page is the page number of the last search()
     * call, starting at 1.
     */
    public int classId, page = 1;
    /**
     * loading is set true by search() and false by showPage or setLoading; hasMore is set only by
     * showPage.
     */
    public boolean loading, hasMore;
    /**
     * search() sends this field, not the live input text; it is filled from the input on message
     * 2002 and emptied on message 3.
     */
    public String keyword = "";
    public SpeechReceiver speechReceiver;
    /**
     * Bound to the main looper so messages posted from any thread are handled on the UI thread,
     * where the views may be touched.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            NewSearchActivity.this.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        mContext = this;
        classId = getIntent().getIntExtra("id", 0);
        searchInput = findViewById(R.id.search_input);
        resultGrid = findViewById(R.id.speech_grid);
        loadMoreView = findViewById(R.id.search_load_more);
        errorView = findViewById(R.id.search_error);
        resultAdapter = new ProgramGridAdapter(this, resultList);
        resultGrid.setAdapter(resultAdapter);
        resultGrid.setOnItemClickListener(new SpeechItemClickListener(this));
        resultGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Loads the next page once selection reaches the last four items (with 20 results,
                // positions 16 to 19), only if the last page was full and no request is in flight;
                // loading stops repeat requests while moving among those positions.
                if (position >= resultList.size() - 4 && hasMore && !loading) {
                    loadMoreView.setVisibility(View.VISIBLE);
                    search(page + 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        textWatcher = new SearchTextWatcher(this);
        searchInput.addTextChangedListener(textWatcher);
        speechReceiver = new SpeechReceiver(this);
        // On API 33 and higher the exported flag is passed explicitly; RECEIVER_EXPORTED lets
        // broadcasts from other apps reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(speechReceiver, new IntentFilter(ACTION_SPEECH), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(speechReceiver, new IntentFilter(ACTION_SPEECH));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no queued search or result runs against this activity after it
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(speechReceiver);
    }

    /**
     * Static accessors that read and write this activity's fields for code holding only a
     * reference to the activity.
     */
    public static EditText getSearchInput(NewSearchActivity activity) {
        return activity.searchInput;
    }

    public static TextWatcher getTextWatcher(NewSearchActivity activity) {
        return activity.textWatcher;
    }

    public static Handler getHandler(NewSearchActivity activity) {
        return activity.mHandler;
    }

    public static void setLoading(NewSearchActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static int getPage(NewSearchActivity activity) {
        return activity.page;
    }

    public static View getLoadMoreView(NewSearchActivity activity) {
        return activity.loadMoreView;
    }

    public static List<SearchResModel_Speech.ResProgram> getResultList(NewSearchActivity activity) {
        return activity.resultList;
    }

    /**
     * Dispatches on msg.what; codes not listed here are ignored.
     */
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2002:
                // Reads the input when the message is handled, not when it was posted, and always
                // restarts from page 1.
                keyword = searchInput.getText().toString().trim();
                search(1);
                break;
            case 3:
                // Clearing keyword means any search before the next 2002 message sends an empty
                // keyword.
                keyword = "";
                resultList.clear();
                resultAdapter.notifyDataSetChanged();
                errorView.setVisibility(View.GONE);
                break;
            case 2000:
                // msg.obj must be the reply body as a String, or the cast throws.
                showPage((String) msg.obj);
                break;
            case 2001:
                // A failed search empties the grid and shows the error view instead of keeping
                // stale results.
                resultList.clear();
                resultAdapter.notifyDataSetChanged();
                errorView.setVisibility(View.VISIBLE);
                break;
            case 6:
                Toast.makeText(this, "Code:4003", Toast.LENGTH_SHORT).show();
                break;
            case 9:
                Toast.makeText(this, "Code:4004", Toast.LENGTH_SHORT).show();
                break;
            case 10:
                Toast.makeText(this, "Code:4002", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /** Page 1 replaces the results, later pages are appended; a short page ends paging. */
    public final void showPage(String json) {
        // Cleared first, so a later selection near the end can request another page.
        loading = false;
        loadMoreView.setVisibility(View.GONE);
        SearchResModel_Speech model = new Gson().fromJson(json, SearchResModel_Speech.class);
        // A missing data array counts as an empty page, which also sets hasMore false.
        List<SearchResModel_Speech.ResProgram> data = model.getData() == null ? new ArrayList<>() : model.getData();
        // page still holds the number passed to the last search(), so page 1 replaces the results
        // and later pages append; after pages 1 and 2 with 20 items each the list holds 40.
        if (page == 1) {
            resultList.clear();
        }
        errorView.setVisibility(View.GONE);
        resultList.addAll(data);
        resultAdapter.notifyDataSetChanged();
        // A full page is taken to mean more may follow: 20 items gives true, 13 gives false.
        hasMore = data.size() >= PAGE_SIZE;
    }

    /** Asks all_search for one page of keyword (within the class, when one was given). */
    public final void search(int pageNum) {
        // page and loading are set before the request goes out, so onItemSelected and showPage see
        // the page that is in flight.
        page = pageNum;
        loading = true;
        AppConfig.logStep("step_search: " + keyword + " page " + pageNum);
        requestSearch(AppConfig.all_search, keyword, classId, pageNum, PAGE_SIZE, new SearchCallback(this));
    }

    /** The reply goes to onSuccess when its code is 0, else to onFailure as "Code:<code>". */
    public static void requestSearch(String url, String keyword, int classId, int pageNum, int size, ServerRequests.RequestCallback callback) {
        // A url failing the HTTP check sends no request, and the callback is never called.
        if (!AppConfig.isHttpUrl(url)) {
            return;
        }
        // Every query parameter is sent as a string; classid is "0" when no class was given.
        OkGo.get(url).params("keyword", keyword).params("classid", String.valueOf(classId))
                .params("page", String.valueOf(pageNum)).params("size", String.valueOf(size))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            // The body is parsed here only for its code; any parse error,
                            // including a null model from an empty body, lands in the catch, and
                            // on success the raw body is passed on to be parsed again.
                            int code = new Gson().fromJson(body, SearchResModel_Speech.class).getCode();
                            if (code == 0) {
                                callback.onSuccess(body);
                            } else {
                                callback.onFailure("Code:" + code);
                            }
                        } catch (Exception e) {
                            // The exception message may be null, so onFailure can receive null.
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // OkGo may pass a null exception, in which case the failure message is
                        // null.
                        callback.onFailure(e == null ? null : e.getMessage());
                    }
                });
    }
}
