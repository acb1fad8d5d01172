package app.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.palyer.model.EpgDateBean;
import com.yby.v13.venus.tv.R;

import java.util.List;

/**
 * ListView adapter for the EPG date strip. Each row shows a week name and a date. The row at
 * selectedPosition is highlighted with a red text colour and the mid background, and all other
 * rows are white on the transport background.
 */
public class DateAdapter extends BaseAdapter {
    private List<EpgDateBean.DataBean.DatelistBean> dates;
    private Context mContext;
    /**
     * This defaults to 0, so the first date is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition; // 用来保存选中的item位置

    public DateAdapter(List<EpgDateBean.DataBean.DatelistBean> dates, Context context) {
        this.dates = dates;
        this.mContext = context;
    }

    /**
     * notifyDataSetChanged redraws every visible row, so the old highlight is cleared along with
     * the new one being drawn.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws nothing.
        return dates == null ? 0 : dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateViewHolder holder;
        // New rows are inflated and their views cached in a tag. Recycled rows reuse that holder
        // and skip the findViewById calls.
        if (convertView == null) {
            holder = new DateViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.date_item, parent, false);
            holder.weekText = (TextView) convertView.findViewById(R.id.tv_date_name); //星期
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date_name2); //日期
            holder.itemLayout=(LinearLayout)convertView.findViewById(R.id.item_lay);

            convertView.setTag(holder);
        } else {
            holder = (DateViewHolder) convertView.getTag();
        }

        // 设置 date 和 time
        EpgDateBean.DataBean.DatelistBean date = dates.get(position);
        holder.weekText.setText(date.getWeek());
        holder.dateText.setText(date.getDate());

        // 设置选中的样式
        if (position == selectedPosition) {
            holder.weekText.setTextColor(mContext.getResources().getColor(R.color.color_FF0007));
            holder.dateText.setTextColor(mContext.getResources().getColor(R.color.color_FF0007));
            holder.itemLayout.setBackgroundResource(R.drawable.svg_live_item_channel_bg_mid);
        } else {
            holder.weekText.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.dateText.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.itemLayout.setBackgroundResource(R.drawable.transport);
        }

        return convertView;
    }

    // 列表项的 ViewHolder
    private class DateViewHolder {
        TextView weekText;
        TextView dateText;
        LinearLayout itemLayout;
    }
}
