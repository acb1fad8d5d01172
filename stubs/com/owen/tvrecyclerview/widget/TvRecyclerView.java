/*
 * Stand-in for owen's tv-recyclerview TvRecyclerView (served by no registry): a RecyclerView
 * (horizontal list unless the layout names a layout manager) with item spacing, a selected
 * position and item listeners for click, select and pre-select. An item's click goes to the item
 * listener unless the adapter gave the item its own; focus moving onto, within or off the list's
 * items is told to the item listener and, on entering or leaving the list, to the list's own
 * focus listener. An item that takes the focus is brought fully on screen at once (centred when
 * set so), as the remote needs.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {
    private OnItemListener itemListener;
    private int selected;
    private boolean centered;
    private final ViewTreeObserver.OnGlobalFocusChangeListener focusWatch = (oldFocus, newFocus) -> {
        View oldItem = oldFocus == null ? null : findContainingItemView(oldFocus);
        View newItem = newFocus == null ? null : findContainingItemView(newFocus);
        if (oldItem == newItem) return;
        if (itemListener != null && oldItem != null) itemListener.onItemPreSelected(this, oldItem, getChildAdapterPosition(oldItem));
        if (itemListener != null && newItem != null) itemListener.onItemSelected(this, newItem, getChildAdapterPosition(newItem));
        if ((oldItem == null || newItem == null) && getOnFocusChangeListener() != null) {
            getOnFocusChangeListener().onFocusChange(this, newItem != null);
        }
    };

    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(View view) {
                if (!view.hasOnClickListeners()) {
                    view.setOnClickListener(v -> {
                        if (itemListener != null) itemListener.onItemClick(TvRecyclerView.this, v, getChildAdapterPosition(v));
                    });
                }
            }

            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusWatch);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusWatch);
        super.onDetachedFromWindow();
    }

    public void setOnItemListener(OnItemListener listener) {
        this.itemListener = listener;
    }

    public void setSpacingWithMargins(int verticalSpacing, int horizontalSpacing) {
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(0, 0, horizontalSpacing, verticalSpacing);
            }
        });
    }

    public void setSelectedItemAtCentered(boolean centered) {
        this.centered = centered;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        stopScroll();
        boolean vertical = getLayoutManager().canScrollVertically();
        int start = vertical ? child.getTop() : child.getLeft(), end = vertical ? child.getBottom() : child.getRight();
        int size = vertical ? getHeight() : getWidth();
        int by = centered ? (start + end - size) / 2 : start < 0 ? start : Math.max(0, end - size);
        scrollBy(vertical ? 0 : by, vertical ? by : 0);
    }

    public void setSelection(int position) {
        selected = position;
        scrollToPosition(position);
    }

    public int getSelectedPosition() {
        return selected;
    }
}
