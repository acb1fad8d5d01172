/*
 * Forwards the home list's scroll state to Glide for the fragment's activity. An idle list
 * resumes image requests, and a list that is dragging or settling pauses them.
 */
package app.home.content;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class LiveScrollListener extends RecyclerView.OnScrollListener {
    public final HomeContentFragment fragment;

    public LiveScrollListener(HomeContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(HomeContentFragment.getActivity(fragment)).resumeRequests();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(HomeContentFragment.getActivity(fragment)).pauseRequests();
        }
    }

}
