/*
 * Stand-in for owen's tv-recyclerview TvRecyclerView, which no registry serves: a RecyclerView
 * whose items are spaced by margins.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {
    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Leaves vertical space below and horizontal space right of each item. */
    public void setSpacingWithMargins(final int vertical, final int horizontal) {
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(0, 0, horizontal, vertical);
            }
        });
    }
}
