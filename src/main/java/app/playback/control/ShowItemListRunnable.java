/*
 * Shows the popup's programme list for the picked date.
 */
package app.playback.control;

import com.jalderen.player.NewPBMyPlayerActivity;

import app.playback.adapter.ContentAdapter;

public class ShowItemListRunnable implements Runnable {
    private final NewPBMyPlayerActivity activity;

    public ShowItemListRunnable(NewPBMyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewPBMyPlayerActivity.setContentAdapter(activity, new ContentAdapter(activity, NewPBMyPlayerActivity.getItemList(activity)));
        NewPBMyPlayerActivity.getContentList(activity).setAdapter(NewPBMyPlayerActivity.getContentAdapter(activity));
        NewPBMyPlayerActivity.getDateAdapter(activity).setSelectedPosition(NewPBMyPlayerActivity.getSelectedDateIndex(activity));
    }
}
