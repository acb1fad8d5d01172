/*
 * Turns row selection events into a delayed what 19 message on the activity's handler, carrying
 * the view holder as obj and the third argument as arg1.
 */
package app.newhome.callback;

import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import com.calvemex.android.newhome.NewHomeV12Activity;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;

public class RowSelectListener extends OnChildViewHolderSelectedListener {
    public final NewHomeV12Activity activity;

    public RowSelectListener(NewHomeV12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subposition) {
        super.onChildViewHolderSelected(recyclerView, viewHolder, position, subposition);
        // Removing the pending message first makes this a 100 ms debounce: of several selections
        // in quick succession only the last one is delivered.
        NewHomeV12Activity.getHandler(this.activity).removeMessages(19);
        Message msg = NewHomeV12Activity.getHandler(this.activity).obtainMessage();
        msg.what = 19;
        msg.obj = viewHolder;
        msg.arg1 = position;
        NewHomeV12Activity.getHandler(this.activity).sendMessageDelayed(msg, 100);
    }
}
