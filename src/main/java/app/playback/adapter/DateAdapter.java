/*
 * The catch-up dates, one grid column each: the date over its weekday.
 */
package app.playback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalderen.model.DateModel;
import com.yby.v13.venus.tv.R;

import java.util.List;

/**
 * Keeps the base class's list and selected field, but draws its own two-line cell instead of the
 * base row.
 */
public class DateAdapter extends TextListAdapter<DateModel> {
    public DateAdapter(Context context, List<DateModel> list) {
        super(context, list);
    }

    /**
     * Does the same as setSelectedPosition, for callers that use this name, and redraws the grid.
     */
    public void setSelectedIndex(int index) {
        setSelectedPosition(index);
    }

    @Override
    protected String label(DateModel item) {
        return item.getDate();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pb_date, parent, false);
        }
        // One colour serves both lines. With selected set to 2, only column 2 gets pb_selected and
        // every other column gets pb_text; with -1, no column is highlighted.
        int color = context.getResources().getColor(position == selected ? R.color.pb_selected : R.color.pb_text);
        TextView date = convertView.findViewById(R.id.tv_date_name);
        TextView week = convertView.findViewById(R.id.tv_date_name2);
        // A recycled view has its text and colour set again in full, so no earlier date stays in
        // it.
        date.setText(list.get(position).getDate());
        week.setText(list.get(position).getWeek());
        date.setTextColor(color);
        week.setTextColor(color);
        return convertView;
    }
}
