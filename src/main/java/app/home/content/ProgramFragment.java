/*
 * The older home's Live tab: the live list (cached, else asked of the server) becomes classifies
 * and programmes (LiveDataBuilder), and a grid shows the first classify's name and its first ten
 * channels in three groups (3, 4 and 3); a click opens the live player on that channel.
 */
package app.home.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.common.log.ErrorLog;
import app.dns.AppConfig;
import app.dns.RequestUtils;
import app.dns.ServerRequests;
import app.util.PrefsStore;

import com.google.gson.Gson;
import com.live.palyer.MyPlayerActivity;
import com.live.palyer.model.Model_Classify;
import com.live.palyer.model.Model_LiveProgram;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.veldavia.http.model.AppListData;
import com.yby.v13.venus.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The classify list, the programme list and homeData are filled outside this class through the
 * static accessors below. loadLiveData then turns them into cells on the UI thread.
 */
public class ProgramFragment extends BaseFragment {
    private static final String CACHE_KEY = "older_home_live";
    /**
     * These groups are static, so every ProgramFragment shares them. Each loadLiveData call
     * replaces all three.
     */
    public static List<Model_LiveProgram> groupOne = new ArrayList<>(), groupTwo = new ArrayList<>(), groupThree = new ArrayList<>();
    public int selectedIndex;
    /**
     * These ids go unchanged to the player as the "ids" extra.
     */
    public final ArrayList<String> watchedIds = new ArrayList<>();
    private final List<Model_Classify> classifyList = new ArrayList<>();
    private final List<Model_LiveProgram> programList = new ArrayList<>();
    /**
     * Cell 0 is the classify's name and cells 1 to 10 are channel names, so grid positions are
     * counted with the header included.
     */
    private final List<String> cells = new ArrayList<>();
    private AppListData homeData;
    private boolean dataLoaded;
    private int currentTab;
    private TvRecyclerView grid;
    private ProgramAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program, container, false);
        grid = view.findViewById(R.id.program_grid);
        grid.setOnItemListener(new ClassifyItemListener(this));
        grid.addOnScrollListener(new PageScrollListener(this));
        adapter = new ProgramAdapter();
        grid.setAdapter(adapter);
        return view;
    }

    /** The cached live list (CachedAppListTypeToken), else the server's (ServerAppListTypeToken), then LiveDataBuilder. */
    @Override
    public void fetchData() {
        // A stored list wins, and the server is only asked when the key is missing or empty. Once
        // a reply has been cached, later calls never reach the network.
        String cached = PrefsStore.getString(CACHE_KEY, "");
        if (!cached.isEmpty()) {
            homeData = new Gson().fromJson(cached, new CachedAppListTypeToken(this).getType());
            new Thread(new LiveDataBuilder(this, 1, 0)).start();
            return;
        }
        ServerRequests.fetchLiveListPrimary(RequestUtils.getCountryCode(), new ServerRequests.RequestCallback() {
            @Override
            public void onSuccess(String json) {
                homeData = new Gson().fromJson(json, new ServerAppListTypeToken(ProgramFragment.this).getType());
                // A reply only counts with code 0. Anything else is neither cached nor built, and
                // the grid stays as it was.
                if (homeData != null && homeData.getCode() == 0) {
                    PrefsStore.putString(CACHE_KEY, json);
                    new Thread(new LiveDataBuilder(ProgramFragment.this, 1, 0)).start();
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure the error is only logged, and nothing is retried.
                ErrorLog.log(error);
            }
        });
    }

    public void animateItem(View view, float scale, float z) {
        // For example, scale 1.1 with z 8 lifts and enlarges a focused cell, and 1.0 with z 0 puts
        // it back.
        view.animate().scaleX(scale).scaleY(scale).translationZ(z).start();
    }

    /** Shows the classify's name and its first ten channels (from the loading thread). */
    public static void loadLiveData(ProgramFragment fragment, int classifyIndex, int itemIndex) {
        // The work is posted to the grid, so the lists and the adapter are touched only on the UI
        // thread. The grid, and so onCreateView, must already exist.
        fragment.grid.post(() -> {
            // An index past the end of the classify list is ignored, leaving the grid unchanged.
            if (classifyIndex >= fragment.classifyList.size()) {
                return;
            }
            fragment.currentTab = classifyIndex;
            List<Model_LiveProgram> channels = new ArrayList<>();
            for (Model_LiveProgram p : fragment.programList) {
                // Programmes are matched by comparing their classify id with classifyIndex.
                if (p.getClassifyId() == classifyIndex) {
                    channels.add(p);
                }
            }
            // The first ten matches are split three, four and three. With 12 channels that gives
            // 0–2, 3–6 and 7–9. With 5 channels it gives three, two and an empty third group.
            groupOne = new ArrayList<>(channels.subList(0, Math.min(3, channels.size())));
            groupTwo = new ArrayList<>(channels.subList(Math.min(3, channels.size()), Math.min(7, channels.size())));
            groupThree = new ArrayList<>(channels.subList(Math.min(7, channels.size()), Math.min(10, channels.size())));
            fragment.cells.clear();
            fragment.cells.add(fragment.classifyList.get(classifyIndex).getClassify());
            for (Model_LiveProgram p : channels.subList(0, Math.min(10, channels.size()))) {
                fragment.cells.add(p.getDname());
            }
            fragment.adapter.notifyDataSetChanged();
            // itemIndex counts the header cell, so 0 selects the classify's name and 1 the first
            // channel.
            fragment.grid.setSelection(itemIndex);
        });
    }

    /** Opens the live player on channel id of the classify. */
    public static void openClassify(ProgramFragment fragment, int tab, int classifyId, int id) {
        // channelIndex counts this classify's channels that come before the one whose id matches.
        // When no id matches, it ends up as the classify's full channel count.
        int channelIndex = 0;
        for (Model_LiveProgram p : fragment.programList) {
            if (p.getClassifyId() == classifyId) {
                if (String.valueOf(id).equals(p.getId())) {
                    break;
                }
                channelIndex++;
            }
        }
        Intent intent = new Intent(fragment.getContext(), MyPlayerActivity.class);
        intent.putStringArrayListExtra("ids", fragment.watchedIds);
        intent.putExtra("classify", classifyId);
        intent.putExtra("channelIndex", channelIndex);
        fragment.startActivity(intent);
    }

    /**
     * These static accessors read and set the fragment's private state for code outside the
     * instance.
     */
    public static int getCurrentTab(ProgramFragment fragment) { return fragment.currentTab; }
    public static List<Model_Classify> getClassifyList(ProgramFragment fragment) { return fragment.classifyList; }
    public static android.content.Context getContext(ProgramFragment fragment) { return fragment.getContext(); }
    public static AppListData getHomeData(ProgramFragment fragment) { return fragment.homeData; }
    public static List<Model_LiveProgram> getProgramList(ProgramFragment fragment) { return fragment.programList; }
    public static void setDataLoaded(ProgramFragment fragment, boolean loaded) { fragment.dataLoaded = loaded; }
    /**
     * The fragment counts as ready only while it is attached and has a view.
     */
    public static boolean isFragmentReady(ProgramFragment fragment) { return fragment.isAdded() && fragment.getView() != null; }
    /**
     * The adapter is set in onCreateView, so this is false before the view exists.
     */
    public static boolean isAdapterReady(ProgramFragment fragment) { return fragment.adapter != null; }

    /**
     * There is one plain, focusable TextView per cell with white text. The padding is in pixels,
     * not dp.
     */
    private class ProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(16, 16, 16, 16);
            view.setTextColor(0xFFFFFFFF);
            view.setFocusable(true);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(cells.get(position));
        }

        @Override
        public int getItemCount() {
            // The count follows the cells list, which stays empty until loadLiveData fills it.
            return cells.size();
        }
    }
}
