package app.player.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.live.palyer.model.Model_LiveProgram;
import com.yby.v13.venus.tv.R;

import java.util.List;

/** The channel rows of the live list: order number, name, and a playing / favourite mark. */
public class ProgramAdapter extends BaseAdapter {
    private final Context context;
    private final List<Model_LiveProgram> programs;
    private String currentOrder;
    private List<Model_LiveProgram> favorites;
    private int selection = -1;
    private int highlighted = -1;

    public ProgramAdapter(Context context, List<Model_LiveProgram> programs, String currentOrder, List<Model_LiveProgram> favorites) {
        this.context = context;
        this.programs = programs;
        this.currentOrder = currentOrder;
        this.favorites = favorites;
    }

    public void select(int channelPos, int classifyPos) {
        setSelection(channelPos);
    }

    public void updateData(String currentOrder, List<Model_LiveProgram> favorites) {
        this.currentOrder = currentOrder;
        this.favorites = favorites;
        notifyDataSetChanged();
    }

    public void highlight(int pos) {
        highlighted = pos;
        notifyDataSetChanged();
    }

    public void setSelection(int pos) {
        selection = pos;
        highlighted = -1;
        notifyDataSetChanged();
    }

    public void setPlayingItem(int pos, int classifyId) {
        if (pos >= 0 && pos < programs.size()) {
            currentOrder = programs.get(pos).getOrder();
        }
        setSelection(pos);
    }

    @Override
    public int getCount() {
        return programs.size();
    }

    @Override
    public Object getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isFavorite(Model_LiveProgram program) {
        if (favorites != null) {
            for (Model_LiveProgram fav : favorites) {
                if (fav.getId() != null && fav.getId().equals(program.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.program_item, parent, false);
        }
        Model_LiveProgram program = programs.get(position);
        boolean playing = program.getOrder() != null && program.getOrder().equals(currentOrder);
        ((TextView) view.findViewById(R.id.program_order)).setText(program.getOrder());
        TextView name = view.findViewById(R.id.program_name);
        name.setText(program.getDname());
        name.setTextColor(playing ? Color.parseColor("#F39C12") : Color.WHITE);
        ((TextView) view.findViewById(R.id.program_mark)).setText(isFavorite(program) ? "\u2605" : "");
        view.setBackgroundResource(position == highlighted ? R.drawable.svg_live_item_menu_bg : R.drawable.transport);
        return view;
    }
}
