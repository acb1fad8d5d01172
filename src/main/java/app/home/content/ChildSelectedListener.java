/*
 * Sends a uriShowTitle or uriHideTitle URI to the fragment's listener whenever the grid's selected
 * row changes. The choice depends on the row position, the grid's isPressUp and isPressDown state,
 * and whether the tab code is "1111" or "2222".
 */
package app.home.content;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import app.dns.AppConfig;

public class ChildSelectedListener extends OnChildViewHolderSelectedListener {
    public final HomeContentFragment fragment;

    public ChildSelectedListener(HomeContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        super.onChildViewHolderSelected(parent, child, position, subposition);
        AppConfig.logStep("onChildViewHolderSelected: " + position);
        if (HomeContentFragment.getGridView(fragment) == null) {
            return;
        }
        // The position is stored in AppConfig.homeSelectedPosition only when the grid exists, and this happens
        // before any navigation.
        AppConfig.homeSelectedPosition = position;
        if (HomeContentFragment.getGridView(fragment).isPressUp() && position == 0) {
            HomeContentFragment.getListener(fragment).onUriAction(Uri.parse("uriShowTitle"));
            return;
        }
        // When row 0 is reached without an up press, uriShowTitle is sent only if
        // AppConfig.debugMode is set.
        if (!HomeContentFragment.getGridView(fragment).isPressUp() && position == 0) {
            if (AppConfig.debugMode) {
                HomeContentFragment.getListener(fragment).onUriAction(Uri.parse("uriShowTitle"));
                return;
            }
            return;
        }
        if (HomeContentFragment.getGridView(fragment).isPressDown() && position != 0) {
            // On tabs "1111" and "2222", moving down onto row 1 sends nothing. Any other downward
            // move past row 0 sends uriHideTitle.
            if (position == 1 && ("1111".equals(HomeContentFragment.getTabCode(fragment)) || "2222".equals(HomeContentFragment.getTabCode(fragment)))) {
                return;
            }
            HomeContentFragment.getListener(fragment).onUriAction(Uri.parse("uriHideTitle"));
        } else if (position != 0 && position == 1) {
            if (HomeContentFragment.getGridView(fragment).isPressUp() && ("1111".equals(HomeContentFragment.getTabCode(fragment)) || "2222".equals(HomeContentFragment.getTabCode(fragment)))) {
                HomeContentFragment.getListener(fragment).onUriAction(Uri.parse("uriShowTitle"));
            } else {
                HomeContentFragment.getListener(fragment).onUriAction(Uri.parse("uriHideTitle"));
            }
        }
    }
}
