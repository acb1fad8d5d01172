/*
 * The home title row: a Leanback horizontal grid that keeps focus inside at both ends.
 */
package com.calvemex.android.newhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

public class TabHorizontalGridView extends HorizontalGridView {
    public TabHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        // A left or right move that finds no target, or one outside this row, keeps focus on the
        // current view, so focus stays inside the row at both ends; up and down pass through
        // unchanged.
        if ((direction == FOCUS_LEFT || direction == FOCUS_RIGHT) && (next == null || !isAncestorOf(next))) {
            return focused;
        }
        return next;
    }

    /**
     * Walks up the parent chain from v and returns true only if this grid is found; the walk stops
     * at the first parent that is not a View.
     */
    private boolean isAncestorOf(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }
}
