/*
 * The search screens' result grids: each programme's poster and title.
 */
package app.home.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvemex.android.model.SearchResModel_Speech;
import com.yby.v13.venus.tv.R;

import java.util.List;

/**
 * Backs a search result grid, one card per programme, using the same card layout as the
 * second-level grid.
 */
public class ProgramGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final: setData swaps the list without notifying, so the grid shows the new list only
     * after notifyDataSetChanged is called.
     */
    private List<SearchResModel_Speech.ResProgram> data;
    public int selected;

    public ProgramGridAdapter(Context context, List<SearchResModel_Speech.ResProgram> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<SearchResModel_Speech.ResProgram> data) {
        this.data = data;
    }

    public void setSelectedPosition(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cards.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check here; getCount returns 0 for a null list, so the grid does not ask for
        // items then.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_second_vod, parent, false);
        SearchResModel_Speech.ResProgram p = data.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(p.getTitle()) ? p.getName() : p.getTitle());
        // Glide shows the placeholder until the poster from getL() is loaded, and a new load into
        // a recycled ImageView replaces its earlier request.
        Glide.with(context).load(p.getL()).placeholder(R.drawable.second_poster)
                .into((ImageView) view.findViewById(R.id.iv_poster));
        return view;
    }
}
