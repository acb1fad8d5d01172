/*
 * Keeps the title grid in step with the view pager: when a page is selected it either clears the
 * loading-finished flag and makes the top-up view clickable, or turns on bold titles, then moves
 * focus and selection to the matching title.
 */
package app.newhome.callback;

import androidx.viewpager.widget.ViewPager;

import com.calvemex.android.newhome.NewHomeV12Activity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final NewHomeV12Activity activity;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public PageChangeListener(NewHomeV12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (NewHomeV12Activity.isLoadingFinished(this.activity)) {
            NewHomeV12Activity.setLoadingFinished(this.activity, false);
            NewHomeV12Activity.getTopDirectUp(this.activity).setClickable(true);
        } else {
            NewHomeV12Activity.setBoldTitleEnabled(this.activity, true);
        }
        // Skipped when the page already matches the current tab, so a selection that came from the
        // grid is not pushed back to it.
        if (position != NewHomeV12Activity.getCurrentTab(this.activity)) {
            NewHomeV12Activity.getTitleGrid(this.activity).requestFocus();
            NewHomeV12Activity.getTitleGrid(this.activity).setSelectedPosition(position);
        }
    }
}
