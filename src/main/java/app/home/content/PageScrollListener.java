/*
 * Forwards the program list's scroll state to Glide for the fragment's activity. An idle list
 * resumes image requests, and every other state pauses them.
 */
package app.home.content;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class PageScrollListener extends RecyclerView.OnScrollListener {
    public final ProgramFragment fragment;

    public PageScrollListener(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Both branches skip the call when the fragment has no activity.
            if (fragment.getActivity() != null) {
                Glide.with(fragment.getActivity()).resumeRequests();
            }
        } else {
            if (fragment.getActivity() != null) {
                Glide.with(fragment.getActivity()).pauseRequests();
            }
        }
    }
}
