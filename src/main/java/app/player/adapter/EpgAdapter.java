package app.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.live.palyer.model.EpgBean;
import com.yby.v13.venus.tv.R;

import java.util.List;

/**
 * ListView adapter for EPG programme rows. It shows the time range as "start-end", the name, and a
 * status label: playback for status 3, playing for status 4, and hidden otherwise. Rows are
 * recycled through an EpgViewHolder stored in the view tag.
 */
public class EpgAdapter extends BaseAdapter {
    private List<EpgBean> epgs;
    private Context mContext;

    public EpgAdapter(List<EpgBean> epgs, Context context) {
        this.epgs = epgs;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return epgs == null ? 0 : epgs.size();
    }

    @Override
    public Object getItem(int position) {
        return epgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpgViewHolder holder;

        // The three child views are looked up once per inflated row and reused through the tag on
        // later binds.
        if (convertView == null) {
            holder = new EpgViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.epg_item, parent, false);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_epg_name);
            holder.statusButton = (TextView) convertView.findViewById(R.id.statue_btn);
            convertView.setTag(holder);
        } else {
            holder = (EpgViewHolder) convertView.getTag();
        }

        // 设置 item 内容
        EpgBean epg = epgs.get(position);
        holder.timeText.setText(epg.getStartTime() + "-" + epg.getEndTime());
        holder.nameText.setText(epg.getName());
        // The status label is made visible on every bind first, because a recycled row may have
        // been hidden by the default case.
        holder.statusButton.setVisibility(View.VISIBLE);
        // These status values match those checked by EpgItemClickListener, where only status 3 can
        // be clicked.
        switch (epg.isStatue()) {
            case 3: // Playback
                holder.statusButton.setText(mContext.getResources().getString(R.string.epg_item_btn_playback));
                break;
            case 4: // Playing
                holder.statusButton.setText(mContext.getResources().getString(R.string.epg_item_btn_playing));
                break;
            default:
                holder.statusButton.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    // 列表项的 ViewHolder
    private class EpgViewHolder {
        TextView timeText;
        TextView nameText;
        TextView statusButton;
    }
}
