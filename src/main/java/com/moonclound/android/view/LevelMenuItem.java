/*
 * A button of the detail page's action row: a frame around one ImageView (its first child, which
 * carries the id the click handler switches on). Clicks and the icon go to that child.
 */
package com.moonclound.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LevelMenuItem extends FrameLayout {
    public LevelMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        getChildAt(0).setOnClickListener(l);
    }

    public void setImageResource(int resId) {
        ((ImageView) getChildAt(0)).setImageResource(resId);
    }
}
