/*
 * Stand-in for owen's tv-recyclerview TvRecyclerView (served by no registry): a RecyclerView
 * (horizontal list unless a layout manager is set) with item spacing, a selected position and
 * item listeners for click, select and pre-select.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {
    private OnItemListener itemListener;
    private int selected;

    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    if (itemListener != null) itemListener.onItemClick(TvRecyclerView.this, v, getChildAdapterPosition(v));
                });
                view.setOnFocusChangeListener((v, hasFocus) -> {
                    if (itemListener == null) return;
                    int pos = getChildAdapterPosition(v);
                    if (hasFocus) itemListener.onItemSelected(TvRecyclerView.this, v, pos);
                    else itemListener.onItemPreSelected(TvRecyclerView.this, v, pos);
                });
            }

            public void onChildViewDetachedFromWindow(View view) {
            }
        });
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
    }

    public void setSelection(int position) {
        selected = position;
        scrollToPosition(position);
    }

    public int getSelectedPosition() {
        return selected;
    }
}
