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

    public RowSelectListener(NewHomeV12Activity newHomeV12Activity) {
        this.activity = newHomeV12Activity;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int i, int i2) {
        super.onChildViewHolderSelected(recyclerView, viewHolder, i, i2);
        // Removing the pending message first makes this a 100 ms debounce: of several selections
        // in quick succession only the last one is delivered.
        NewHomeV12Activity.getHandler(this.activity).removeMessages(19);
        Message obtainMessage = NewHomeV12Activity.getHandler(this.activity).obtainMessage();
        obtainMessage.what = 19;
        obtainMessage.obj = viewHolder;
        obtainMessage.arg1 = i;
        NewHomeV12Activity.getHandler(this.activity).sendMessageDelayed(obtainMessage, 100);
    }
}
