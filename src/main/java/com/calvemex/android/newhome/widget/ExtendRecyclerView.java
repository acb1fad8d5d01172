/*
 * The favourites grid's RecyclerView.
 */
package com.calvemex.android.newhome.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView subclass that adds only the two-argument constructor used when the view is inflated
 * from XML.
 */
public class ExtendRecyclerView extends RecyclerView {
    public ExtendRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
